/*
 * Handles /mute <name> <time> <unit> <reason...> the same way as /tempban, under system.mute: four
 * or more words go to Playermanager's mute with the sender, while fewer words or the
 * IllegalArgumentException caught below end in the usage example.
 */
package ban.mgr;

import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class mute implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!sender.hasPermission("system.mute")) {
			sender.sendMessage(Main.prefix + "§cKeine Rechte!");
			return false;
		}
		if (args.length >= 4) {
			String reason = String.join(" ", Arrays.copyOfRange(args, 3, args.length));
			try {
				new Playermanager(args[0]).mute(reason, args[1], args[2], sender);
				return false;
			} catch (IllegalArgumentException e) {
				// a time that is not a number or an unknown unit; nothing was written
			}
		}
		sender.sendMessage(Main.Tag + "§7Beispiel : /mute Test 10 Minute Spam (Sekunde, Minute, Stunde, Tag, Woche)");
		return false;
	}
}
