package crm.test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import junit.framework.TestCase;

import crm.standin.StandInServer;

/**
 * Drives the plug-in's jobs through the stand-in server, loaded from the built classes and their
 * plugin.yml as the start command loads the jar.
 */
public class AfkJobsTest extends TestCase {

	private String run(String... lines) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// A new server per call loads and enables the plug-in again, so no AFK state carries from
		// one test to the next.
		StandInServer server = new StandInServer(new File("target/classes"), new PrintStream(bytes, true));
		for (String line : lines)
			server.execute(line);
		return bytes.toString();
	}

	public void testAfkWithReason() throws Exception {
		String out = run("join Alex", "join Sam", "Alex /afk brb food", "Alex /afk", "/afk", "list");

		assertTrue(out.contains("[Alex] Your status is now set to AFK!\n"));
		assertTrue(out.contains("[Sam] Alex is AFK. [brb food]\n"));
		assertTrue(out.contains("[Alex] You are already AFK!"));
		assertTrue(out.contains("[console] Only players can use this plugin!\n"));
		assertTrue(out.contains("Alex: display name \"Alex [AFK]\", list name \"Alex [AFK]\", glowing\n"));
	}

	public void testAfkList() throws Exception {
		// Sam goes AFK and then quits, and the final list shows only Alex, so quitting must drop a
		// player from the AFK list.
		String out = run("join Alex", "Alex /afklist", "join Sam", "Sam /afk", "quit Sam", "Alex /afk brb",
				"Alex /afklist");

		assertTrue(out.startsWith("[Alex] No players are currently AFK!\n"));
		assertTrue(out.endsWith("[Alex] AFK players:\n[Alex] Alex (0 mins) [brb]\n"));
	}

	public void testMoveEndsAfk() throws Exception {
		String out = run("join Alex", "join Sam", "Alex /afk", "move Alex", "list", "Alex /afk");

		assertTrue(out.contains("[Alex] You are no longer AFK!\n[Sam] Alex is no longer AFK!\n"
				+ "Alex: display name \"Alex\", list name \"Alex\"\nSam: display name \"Sam\", list name \"Sam\"\n"
				+ "[Alex] Your status is now set to AFK!\n"));
	}

	public void testIdleSetsAfk() throws Exception {
		// Alex stays idle for 18000 ticks while Sam moves after 9000, so only Alex may be set AFK
		// automatically.
		String out = run("join Alex", "join Sam", "tick 9000", "move Sam", "tick 9000");

		assertTrue(out.contains("[Alex] Your status was automatically set to AFK!\n"));
		assertTrue(out.contains("[Sam] Alex [AFK] is AFK. [Idle]\n"));
		assertFalse(out.contains("[Sam] Your status was automatically"));
	}

	public void testDisable() throws Exception {
		String out = run("join Alex", "join Sam", "Alex /afk", "disable", "list", "Sam /afk");

		// After disable, the names are plain again with no glow, and a command gets the disabled
		// reply.
		assertTrue(out.endsWith("Alex: display name \"Alex\", list name \"Alex\"\n"
				+ "Sam: display name \"Sam\", list name \"Sam\"\n[Sam] This plugin is currently disabled!\n"));
	}
}
