/*
 * Checks what the plug-in does once it is enabled: chat and commands from a muted player, the
 * hidden plug-in list, and the update check at start. The check goes out as an HTTP request
 * through the proxy set by proxy(), so a test steers it by serving a local port or by leaving one
 * where nothing answers.
 */
package ban.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ListenerTest extends ServerTest {
	@Test
	public void mutedPlayerIsSilencedUntilUnmuted() throws Exception {
		start();
		admin.chat("/mute Bob 10 minute Spam");
		bob.chat("Hallo");
		// While Bob is muted, his chat must not reach Admin, and he gets the reason and the end
		// time instead.
		assertFalse(admin.getMessages().contains("<Bob> Hallo"));
		assertTrue(bob.getMessages().contains("§7G§7rund: §cSpam"));
		assertTrue(last(bob).startsWith("§7Ende: §c"));
		bob.getMessages().clear();
		bob.chat("/msg Admin Hallo");
		assertTrue(bob.getMessages().contains("§7G§7emutet von: §cAdmin"));
		assertTrue(last(bob).startsWith("§7Ende: §c"));
		admin.chat("/unmute Bob");
		bob.chat("Hallo");
		assertTrue(admin.getMessages().contains("<Bob> Hallo"));
	}

	@Test
	public void pluginListIsHidden() throws Exception {
		start();
		bob.chat("/pl");
		assertEquals(Main.prefix + "§cDer Server hat §b1§c Plugins!", last(bob));
		bob.chat("/plot");
		assertEquals("Unknown command: /plot", last(bob));
		admin.chat("/plugins");
		assertEquals("§aBanMGR§b, ", last(admin));
	}

	@Test
	public void newVersionIsAnnouncedAndStopsUnban() throws Exception {
		// Port 0 lets the system choose a free port, which is read back through getAddress.
		HttpServer updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		updates.createContext("/", exchange -> {
			byte[] body = "2.0".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		updates.start();
		try {
			proxy(updates.getAddress().getPort());
			String printed = printed(this::start);
			assertTrue(printed, printed.contains("[Console] §cEine §4NEUE§c Version des §9Banmanagers§c ist verfügbar!"));
			assertTrue(Main.isupdating);
			// With a newer version known, a joining player is refused with the needed version.
			assertTrue(last(server.join("Carl", false)).contains("§cBenötigte Version: §62.0"));
			admin.chat("/ban Bob Hacking");
			admin.chat("/unban Bob");
			// Bob is still refused after /unban while the update is pending.
			assertNotNull(server.join("Bob", false).getKickMessage());
		} finally {
			updates.stop(0);
		}
	}

	@Test
	public void unansweredUpdateCheckGoesOn() throws Exception {
		// The flag is set before start so the failed check can be seen clearing it, because the
		// port that reset left answers nothing.
		Main.isupdating = true;
		String printed = printed(this::start);
		assertTrue(printed, printed.contains("Scheiterte an der Suche nach einem neuen Update"));
		assertFalse(Main.isupdating);
	}
}
