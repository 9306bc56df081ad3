/*
 * Opens the Playermanager ban menu for a named player to a sender holding system.check; with zero
 * or several arguments nothing happens.
 */
package ban.mgr;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class checkban implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args){
		Player p = (Player) sender;
		if (sender.hasPermission("system.check")) {
			// While the update check has set Main.isupdating, the command ends silently.
			if (Main.isupdating) return true;
			if (args.length == 1) {
				// getOfflinePlayer resolves by name whether or not the player is online, and its
				// reported name is passed on.
				OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
				Playermanager manager = new Playermanager(target.getName());
				manager.openBanMenu(p);
			}
		} else {
			sender.sendMessage(Main.prefix + "§cKeine Rechte!");
		}
		return false;
	}
}
