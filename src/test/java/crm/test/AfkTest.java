/*
 * Unit tests for AfkPlayerManager using an EasyMock Player. They cover the identity-based presence
 * check, notification with one recipient, a null entry and two recipients, and the AFK list format
 * with elapsed minutes. setUp gives each test a fresh manager, mock and empty set.
 */
package crm.test;

import crm.afk.AfkPlayer;
import crm.afk.AfkPlayerManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.easymock.EasyMock;

public class AfkTest extends TestCase {

	private AfkPlayerManager manager;
	private Player player;
	private Set<AfkPlayer> afkPlayers;
	
	@Override
	public void setUp() throws Exception {
		super.setUp();
		
		manager = new AfkPlayerManager();
		player = EasyMock.createMock(Player.class);
		afkPlayers = new HashSet<AfkPlayer>();
	}

	@Override
	public void tearDown() {

	}	

	public void testPlayerAlreadyAFK() {

		AfkPlayer afkPlayer = new AfkPlayer();
		afkPlayer.setPlayer(player);
		afkPlayers.add(afkPlayer);
		
		assertTrue(manager.isAfkPlayerPresent(player, afkPlayers));

		// A new empty set exercises the early false return for size zero.
		afkPlayers = new HashSet<AfkPlayer>();
		assertFalse(manager.isAfkPlayerPresent(player, afkPlayers));

		afkPlayers.add(afkPlayer);
		Player player2 = EasyMock.createMock(Player.class);
		
		// A second mock is a different object, so the == lookup finds no match.
		assertFalse(manager.isAfkPlayerPresent(player2, afkPlayers));
	}

	public void testNotifyOfAfkPlayerNoOnlinePlayers() {
		
		AfkPlayer afkPlayer = new AfkPlayer();
		
		// The mock is never replayed here, so this call only records an expectation and sets no
		// name. The result rests on the single-recipient list.
		player.setDisplayName("TEST_PLAYER");
		afkPlayer.setPlayer(player);
		afkPlayer.setReason("TEST REASON");
		afkPlayers.add(afkPlayer);
		
		List<Player> onlinePlayers = new ArrayList<Player>();
		
		onlinePlayers.add(player);
		
		assertFalse(manager.notifyOfAfkPlayer(onlinePlayers, afkPlayer));		
	}

	public void testNotifyOfAfkPlayerNull() {
		
		List<Player> onlinePlayers = new ArrayList<Player>();
		
		onlinePlayers.add(player);
		
		assertFalse(manager.notifyOfAfkPlayer(onlinePlayers, null));
	}
	
	public void testNotifyOfAfkPlayerSuccess() {
		
		AfkPlayer afkPlayer = new AfkPlayer();
		
		afkPlayer.setPlayer(player);
		afkPlayer.setReason("TEST REASON");
		afkPlayers.add(afkPlayer);
		
		List<Player> onlinePlayers = new ArrayList<Player>();
		
		onlinePlayers.add(player);
		// Adding the same mock twice makes the list size 2, passing the more-than-one check. Both
		// sends then reach one mock, hence times(2) below.
		onlinePlayers.add(player);
		
		EasyMock.expect(player.getDisplayName()).andReturn("TEST PLAYER");
		
		// Records the exact expected text, including the space between "AFK." and the bracketed
		// reason that notifyOfAfkPlayer builds.
		player.sendMessage(ChatColor.BLUE + "TEST PLAYER" + ChatColor.AQUA + " is AFK. " +
				"[TEST REASON]");
		EasyMock.expectLastCall().times(2);
		
		EasyMock.replay(player);
		
		assertTrue(manager.notifyOfAfkPlayer(onlinePlayers, afkPlayer));
		
		EasyMock.verify(player);
	}

	public void testGetAfkPlayersCountsWholeMinutes() {

		AfkPlayer afkPlayer = new AfkPlayer();
		afkPlayer.setPlayer(player);
		afkPlayer.setReason("brb");
		// 179000 ms is 2 minutes 59 seconds before now; truncation to whole minutes gives 2.
		afkPlayer.setTimestamp(new Date(System.currentTimeMillis() - 179000));
		afkPlayers.add(afkPlayer);

		// The returned name carries the tag, so the assertion also checks that " [AFK]" is
		// stripped to "Alex".
		EasyMock.expect(player.getDisplayName()).andReturn("Alex [AFK]");
		EasyMock.replay(player);

		assertEquals("AFK players:\nAlex (2 mins) [brb]\n", manager.getAfkPlayers(afkPlayers));
	}
}
