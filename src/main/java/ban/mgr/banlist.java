/*
 * Handles the ban list command by reloading the bans file into Main.cfg and walking every key
 * under the bans section. It builds one message line of names and reasons, red for permanent bans
 * and gold for timed bans still running. Timed entries whose time left is too short are deleted
 * from the config, and Main.Save writes those removals after the list is sent.
 */
package ban.mgr;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;

public class banlist implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (!sender.hasPermission("system.banlist")) {
			sender.sendMessage(Main.prefix + "§cKeine Rechte!");
			return false;
		}
		// Load failures are only printed, and the loop then reads whatever Main.cfg already held.
		try {
			Main.cfg.load(Main.bansFile);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (InvalidConfigurationException e1) {
			e1.printStackTrace();
		}
		Set<String> banKeys = Main.cfg
				.getConfigurationSection("Bans..")
				.getKeys(false); 
		StringBuilder builder = new StringBuilder();
		int counter = 0;
		for (String banKey : banKeys) {
			String reason = Main.cfg.getString("Bans." + banKey + ".grund");
			String name = Main.cfg.getString("Bans." + banKey + ".name");
			String timeString = Main.cfg.getString("Bans." + banKey + ".ende");
			// An ende value of "never" marks a permanent ban; any other value is read as a number
			// and passed to Main.getTimeLeft.
			boolean isPerm = timeString.equalsIgnoreCase("never");
			if (isPerm) {
				counter++;
				builder.append("§c").append(name).append(" §9(§a").append(reason).append("§9) §8|§c ");
			} else {
				long endOfBan = Main.cfg.getLong("Bans." + banKey + ".ende");
				String end = Main.getTimeLeft(endOfBan);
				// A time-left string of two characters or fewer is treated as expired.
				if (end.length() > 2) {
					counter++;
					builder.append("§6").append(name).append(" §9(§a").append(reason).append("§9) §8|§6 ");
				} else {
					// expired ban, remove it from the config
					Main.cfg.set("Bans." + banKey, null);
				}
			}
		}
		sender.sendMessage("§7Info: §6Gelbe§7 Namen Sind §6Temporär §7Gebannt, §4Rote §7Namen sind §4Permanent §7Gebannt");
		sender.sendMessage("§7Gesperrte Spieler("+"§c"+(counter)+"§7)");
		sender.sendMessage(builder.toString());
		Main.Save();
		// Returning false makes Bukkit also show the command's usage text.
		return false;
	}
}
