package ban.mgr;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;

/**
 * Runs the plug-in in the stand-in server, in the tests' working folder (target/test-server),
 * with a fresh plugins/BanMGR folder for each test.
 */
public abstract class ServerTest {
	protected Server server;
	protected Player admin;
	protected Player bob;

	@Before
	public void reset() throws IOException {
		delete(new File("plugins"));
		// Main.cfg lives as long as the class, as on a server; forget the last test's entries.
		for (String key : Main.cfg.getKeys(false)) {
			Main.cfg.set(key, null);
		}
		Main.isupdating = false;
		// The update check goes to a local port where nothing answers, unless a test serves it.
		try (ServerSocket closed = new ServerSocket(0)) {
			proxy(closed.getLocalPort());
		}
	}

	protected static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Starts the server with the plug-in loaded through its plugin.yml; Admin (op) and Bob join. */
	protected void start() throws Exception {
		server = new Server();
		server.loadPlugin(getClass().getClassLoader());
		admin = server.join("Admin", true);
		bob = server.join("Bob", false);
	}

	protected interface Action {
		void run() throws Exception;
	}

	/** What the action prints, to standard output and standard error together. */
	protected static String printed(Action action) throws Exception {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		System.setErr(System.out);
		try {
			action.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return printed.toString("UTF-8");
	}

	protected static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	protected static String bans() throws IOException {
		return read("plugins/BanMGR/bans.yml");
	}

	protected static String last(Player player) {
		List<String> messages = player.getMessages();
		return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (File child : children == null ? new File[0] : children) {
			delete(child);
		}
		file.delete();
	}
}
