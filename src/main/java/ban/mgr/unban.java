/*
 * Lifts a ban through Playermanager.unban for the first argument, after checking for an argument,
 * system.unban permission and the update flag in that order.
 */
package ban.mgr;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class unban implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(args.length == 0){
			sender.sendMessage(Main.Tag + "§7B§7eispiel : /unban Test");
			return false;
		}
		if (!sender.hasPermission("system.unban")) {
			sender.sendMessage(Main.Tag + "§7D§7u darfst keine Spieler entbannen, dürfen nur §4Admins!");
			return false;
        }
		if (Main.isupdating) {
            // Returning true suppresses Bukkit's usage message while updates block commands.
            return true;
        }
		Main.Load();
		// Only args[0] is used, so extra arguments are ignored.
		Playermanager manager = new Playermanager(args[0]);
		manager.unban();
		return false;
	}
}
