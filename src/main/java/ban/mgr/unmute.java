/*
 * Lifts a mute through Playermanager.unmute for exactly one named player, for senders holding
 * system.unmute, and gives a usage hint for any other argument count.
 */
package ban.mgr;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class unmute implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command Cmd, String label, String[] args) {
		if (sender.hasPermission("system.unmute")) {
			if (Main.isupdating) {
                // Returning true ends the command silently while Main.isupdating is set, with no
                // usage text shown.
                return true;
            }
			if (args.length == 1) {
				Playermanager manager = new Playermanager(args[0]);
				manager.unmute();
			} else {
				sender.sendMessage(Main.Tag + "§7Beispiel : /unmute <Spieler>");
			}
		} else {
			sender.sendMessage(Main.prefix + "§cKeine Rechte");
		}
		return false;
	}
}
