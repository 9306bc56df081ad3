package ban.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LoginTest extends ServerTest {
	@Test
	public void playerWithoutBanJoinsWithoutError() throws Exception {
		start();
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try {
			server.join("Carl", false);
		} finally {
			System.setErr(err);
		}
		assertEquals("", printed.toString());
		assertNotNull(server.getPlayer("Carl"));
	}

	@Test
	public void givenReasonReachesLoginAndBanlist() throws Exception {
		start();
		admin.chat("/ban Bob Hacking");
		assertTrue(server.join("Bob", false).getKickMessage().contains("§cGrund des Bannes §6Hacking"));
		admin.chat("/banlist");
		assertEquals("§cBob §9(§aHacking§9) §8|§c ", last(admin));
	}
}
