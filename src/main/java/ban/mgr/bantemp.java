/*
 * Handles /tempban <name> <time> <unit> <reason...>: with system.tempban and four or more words,
 * Playermanager's bantemp gets the name, the time and unit as typed, the joined reason and the
 * sender.
 */
package ban.mgr;

import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class bantemp implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!sender.hasPermission("system.tempban")) {
			sender.sendMessage(Main.prefix + "§cKeine Rechte!");
			return false;
		}
		if (args.length >= 4) {
			String reason = String.join(" ", Arrays.copyOfRange(args, 3, args.length));
			try {
				new Playermanager(args[0]).bantemp(reason, args[1], args[2], sender);
				return false;
			} catch (IllegalArgumentException e) {
				// a time that is not a number or an unknown unit; nothing was written
			}
		}
		// Reached with fewer than four words, or after the caught exception.
		sender.sendMessage(Main.Tag + "§7Beispiel : /tempban Test 2 Stunde Hacking (Sekunde, Minute, Stunde, Tag, Woche)");
		return false;
	}
}
