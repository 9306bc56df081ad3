/*
 * Handles /ban: a sender holding system.ban who gives a name and at least one reason word has
 * Playermanager ban that name, with the reason being every later word joined by single spaces and
 * the sender passed along.
 */
package ban.mgr;

import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ban implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!sender.hasPermission("system.ban")) {
			sender.sendMessage(Main.prefix + "§cKeine Rechte!");
			return false;
		}
		if (args.length < 2) {
			sender.sendMessage(Main.Tag + "§7Beispiel : /ban Test Hacking");
			return false;
		}
		// The reason is every word after the name.
		String reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
		new Playermanager(args[0]).ban(reason, sender);
		return false;
	}
}
