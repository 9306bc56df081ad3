/*
 * Asks the SpigotMC general API for the latest published version of this resource and compares it
 * with the plugin's own version. checkUpdate posts the resource id and reads the first response
 * line. It then either broadcasts an update notice to every player or logs that none was found,
 * and stores the outcome in Main.isupdating. getSpigotVersion makes the same request but only
 * returns the line. The command executors return early while Main.isupdating is true, so a
 * detected update blocks them.
 */
package ban.mgr;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.Bukkit;

public class SpigotUpdater {

	public static String prefix = Main.prefix;
	public static int resource = 31307;  //ResourceID

	public static void checkUpdate() {
		System.out.println(prefix+"Checke für Updates...");
		HttpURLConnection con = null;
		try {
			// The POST body is form-encoded key and resource fields, and setDoOutput must be set
			// before getOutputStream or the write is rejected.
			con = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();

			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.getOutputStream().write(("key=YOUR_SPIGOT_API_KEY&resource="+resource).getBytes("UTF-8"));

			BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
			// Only the first response line is used as the version.
			String version = reader.readLine();
			reader.close();

			// The comparison is plain case-insensitive string equality, so any difference, newer
			// or older, counts as an update; a null read throws here and the catch resets
			// isupdating to false.
			if (!version.equalsIgnoreCase(Main.m.getDescription().getVersion())) {
				Bukkit.broadcastMessage("§cEine §4NEUE§c Version des §9Banmanagers§c ist verfügbar! \n\n§6Momentane Version: §6" + Main.m.getDescription().getVersion() + "\n\n§cBenötigte Version: §6" + version + "\nDownload Link: §6https://www.spigotmc.org/resources/banmanager." + resource + "/");
				Main.isupdating = true;
			}else{
				System.out.println(prefix+"Es wurde kein Update gefunden");
				Main.isupdating = false;
			}
		} catch (Exception ex) {
			System.err.println(prefix+"Scheiterte an der Suche nach einem neuen Update des BanManagers");
			Main.isupdating = false;
		} finally {
			// Runs on both success and failure, so the connection is released either way.
			if (con != null) con.disconnect();
		}
	}
	

	public static String getSpigotVersion(){
		String ver = "";
		System.out.println(prefix+"Checke für Updates...");
		HttpURLConnection con = null;
		try {
		    con = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();

		    con.setDoOutput(true);
		    con.setRequestMethod("POST");
		    con.getOutputStream().write(("key=YOUR_SPIGOT_API_KEY&resource="+resource).getBytes("UTF-8"));

		    BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
		    // readLine yields null on an empty body, so callers can receive null as well as an
		    // empty string.
		    ver = reader.readLine();
		    reader.close();
		} catch (Exception e) {
			// no version available, an empty string is returned
		} finally {
			if (con != null) con.disconnect();
		}
		
		return ver;
	}
	
	
}
