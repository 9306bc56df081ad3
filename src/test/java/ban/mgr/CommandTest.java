/*
 * Runs each command through a player's chat or the console, then checks what players see and what
 * bans.yml holds. Every test first calls start, so Admin, who is op, and Bob are online, while
 * Carl only ever appears as a name. Texts are compared as the exact colour-coded strings the
 * plug-in sends.
 */
package ban.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommandTest extends ServerTest {
	@Test
	public void enableWritesDefaultTextsAndBansFile() throws Exception {
		start();
		String config = read("plugins/BanMGR/config.yml");
		assertTrue(config, config.contains("PermaBanMSG:") && config.contains("TempBanMSG:") && config.contains("KickMSG:"));
		assertTrue(new java.io.File("plugins/BanMGR/bans.yml").exists());
	}

	@Test
	public void banKicksWithPermaTextAndCounts() throws Exception {
		start();
		admin.chat("/ban Bob Hacking");
		assertTrue(bob.getKickMessage(), bob.getKickMessage().contains("§4Permanent §cGebannt!\n§cGebannt von §6Admin"));
		assertNull(server.getPlayer("Bob"));
		// bans() rereads the file on each call, so the entry must be written right after the
		// command: no end for a permanent ban, plus a ban count.
		assertTrue(bans().contains("ende: never") && bans().contains("Bananzahl:"));
		admin.chat("/ban Bob Spam");
		assertTrue(admin.getMessages().toString().contains("ist bereits gebannt worden von §6Admin"));
		// The console's name is CONSOLE, which must be stored as the banner, and Carl is banned
		// although he is not online.
		server.dispatch(server.getConsoleSender(), "ban Carl Hacking");
		assertTrue(bans().contains("bannedfrom: CONSOLE"));
	}

	@Test
	public void tempbanKicksWithTempTextAndTimeLeft() throws Exception {
		start();
		admin.chat("/tempban Bob 2 stunde Spam");
		// Two hours that were just set show as 1 hour 59 minutes, so the remaining time is cut to
		// whole minutes.
		assertTrue(bob.getKickMessage(), bob.getKickMessage().contains("§6Temporaer") && bob.getKickMessage().contains("1 Stunde(n) 59 Minute(n)")
				&& bob.getKickMessage().contains("Grund des Bannes §6Spam"));
	}

	@Test
	public void kickKicksWithKickText() throws Exception {
		start();
		admin.chat("/kick Bob Spam im Chat");
		assertEquals("§cDu wurdest vom Server-Netzwerk §6gekickt!\n§cGekickt von §6Admin\n§cGrund des Kickes §6Spam im Chat", bob.getKickMessage());
		assertTrue(bans().contains("Kickanzahl:"));
	}

	@Test
	public void muteTellsTheTarget() throws Exception {
		start();
		admin.chat("/mute Bob 10 minute Spam");
		assertTrue(bob.getMessages().contains("§cDu wurdest von §6Admin§c gemutet!"));
		assertTrue(bob.getMessages().contains("§cGrund: §6Spam"));
	}

	@Test
	public void refusedCommandsAnswerAndWriteNothing() throws Exception {
		start();
		String before = bans();
		bob.chat("/ban Admin Spam");
		assertEquals(Main.prefix + "§cKeine Rechte!", last(bob));
		admin.chat("/ban Bob");
		assertTrue(last(admin).contains("Beispiel : /ban"));
		admin.chat("/tempban Bob zwei stunde Spam");
		assertTrue(last(admin).contains("Beispiel : /tempban"));
		admin.chat("/mute Bob 2 jahr Spam");
		assertTrue(last(admin).contains("Beispiel : /mute"));
		// Carl never joined, so /kick refuses him instead of writing a kick.
		admin.chat("/kick Carl Spam");
		assertEquals("§cDer Spieler §6Carl§c ist nicht online!", last(admin));
		assertEquals(before, bans());
	}
}
