/*
 * Checks the login side: who is refused at join and with what text, how a temporary ban wears off,
 * and that texts written into config.yml beforehand replace the built-in ones. server.join returns
 * the player even when he is refused, and his kick message shows whether he got in.
 */
package ban.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.entity.Player;
import org.junit.Test;

public class LoginTest extends ServerTest {
	@Test
	public void playerWithoutBanJoinsWithoutError() throws Exception {
		start();
		// printed captures both output streams, so any stack trace logged during the join fails
		// the test.
		String printed = printed(() -> server.join("Carl", false));
		assertFalse(printed, printed.contains("Exception"));
		assertNotNull(server.getPlayer("Carl"));
	}

	@Test
	public void givenReasonReachesLoginAndBanlist() throws Exception {
		start();
		admin.chat("/ban Bob Hacking");
		String refused = server.join("Bob", false).getKickMessage();
		assertTrue(refused, refused.startsWith("§cDu wurdest vom Server-Netzwerk §4Permanent") && refused.contains("§cGrund des Bannes §6Hacking"));
		admin.chat("/banlist");
		assertEquals("§cBob §9(§aHacking§9) §8|§c ", last(admin));
	}

	@Test
	public void tempBanRefusesUntilItRunsOut() throws Exception {
		start();
		admin.chat("/tempban Carl 1 tag Spam");
		String refused = server.join("Carl", false).getKickMessage();
		// One day that was just set shows as 23 hours 59 minutes.
		assertTrue(refused, refused.contains("§6Temporaer") && refused.contains("§cLaenge des Bannes §623 Stunde(n) 59 Minute(n)"));
		// A time of -1 puts the end in the past: the entry is written, then dropped when Dave logs
		// in, and he joins as normal.
		admin.chat("/tempban Dave -1 stunde Spam");
		assertTrue(bans().contains("name: Dave"));
		Player dave = server.join("Dave", false);
		assertNull(dave.getKickMessage());
		assertNotNull(server.getPlayer("Dave"));
		assertFalse(bans().contains("name: Dave"));
	}

	@Test
	public void unbannedPlayerJoinsAgain() throws Exception {
		start();
		admin.chat("/ban Bob Hacking");
		admin.chat("/unban Bob");
		assertNull(server.join("Bob", false).getKickMessage());
	}

	@Test
	public void ownTextsInConfigAreShown() throws Exception {
		// The file exists before start, so its text must survive enabling, as the last assertion
		// checks.
		new File("plugins/BanMGR").mkdirs();
		Files.write(new File("plugins/BanMGR/config.yml").toPath(),
				"PermaBanMSG:\n- '&4Weg: %REASON%'\n- '%LINE%'\n- 'von %BANNER%'\n".getBytes(StandardCharsets.UTF_8));
		start();
		admin.chat("/ban Bob Hacking");
		// & becomes §, the placeholders are filled in, and the %LINE% entry gives the one line
		// break.
		assertEquals("§4Weg: Hacking\nvon Admin", bob.getKickMessage());
		assertEquals("§4Weg: Hacking\nvon Admin", server.join("Bob", false).getKickMessage());
		assertTrue(read("plugins/BanMGR/config.yml").contains("&4Weg: %REASON%"));
	}
}
