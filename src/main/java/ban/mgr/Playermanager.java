/*
 * Runs ban, temporary ban, mute and kick actions for one player by name and builds the inventory
 * menu that shows that player's status. Each record lives in the shared YAML configuration under
 * the player's offline UUID: "Bans.<uuid>" and "Mutes.<uuid>" hold reason, end, name and issuer,
 * and "Bananzahl", "Kickanzahl" and "Muteanzahl" hold counters. Every write is followed by
 * savecfg(), which persists through Main.Save(). The getters read these entries back to build kick
 * screens, chat messages and item lore, so an entry must be written before anything that displays
 * it runs.
 */
package ban.mgr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Playermanager {
	/**
	 * Copied from Main.cfg once, when the class initializes; if Main.cfg is later replaced by a
	 * new object, this field still points at the old one.
	 */
	public static YamlConfiguration cfg = Main.cfg;
	/**
	 * Only the name is stored; the UUID and the online Player are looked up again from it on every
	 * call.
	 */
	String playerName;
	/**
	 * Day.month.year with 24-hour time, used for every release date shown to players.
	 */
	private static String DATE_FORMAT = "dd.MM.yyyy HH:mm:ss";
	/**
	 * These grow each time createBanReasonItem or createMuteReasonItem runs on the same instance,
	 * so the lore holds every line added through this object.
	 */
	public ArrayList<String> banInfo = new ArrayList<>();
	public ArrayList<String> muteInfo = new ArrayList<>();

	public Playermanager(String player){
		playerName = player;
	}

	//KICK
	public void kick(String reason, CommandSender sender){
		// Kicking only works on an online player; otherwise the sender just gets a "not online"
		// notice and no counter changes.
		if(Bukkit.getPlayer(playerName) != null){
			Player target = Bukkit.getPlayer(playerName);
			String kick = "";
			// Lines are concatenated with no separator, so line breaks come only from %LINE%; for
			// example "&cKicked%LINE%" followed by "%REASON%" with reason "Spam" gives "§cKicked",
			// a newline, then "Spam".
			List<String> KickMSG = Main.m.getConfig().getStringList("KickMSG");
			for(String line : KickMSG){
				line = line.replace("&", "§");
				line = line.replace("%KICKER%", sender.getName());
				line = line.replace("%LINE%","\n");
				line = line.replace("%REASON%", reason);
				kick+=line;
			}
			
			target.kickPlayer(kick);
			sender.sendMessage(sendHeader());
			sender.sendMessage("§cDer Spieler §6" + target.getName() + "§c wurde für §6" + reason + "§c gekickt!");
			sender.sendMessage(sendHeader());
			// The kick counter is raised only after the player was actually kicked.
			addKick();
		}else{
			sender.sendMessage("§cDer Spieler §6" + playerName + "§c ist nicht online!");
		}
	}


	//BAN
	public void ban(String reason, CommandSender sender){
		// An existing entry under Bans.<uuid> blocks a second ban, whether it is permanent or
		// temporary, and the sender is told who issued the first one.
		if(!isBanned()){
			if(Bukkit.getPlayer(playerName) != null){
				Player target = Bukkit.getPlayer(playerName);
				cfg.set("Bans." + target.getUniqueId().toString() + ".grund", reason);
				// The literal "never" marks a permanent ban; kickBanned() tests this value to
				// choose the permanent message over the temporary one.
				cfg.set("Bans." + target.getUniqueId().toString() + ".ende", "never");
				cfg.set("Bans." + target.getUniqueId().toString() + ".name", target.getName());
				cfg.set("Bans." + target.getUniqueId().toString() + ".bannedfrom", sender.getName());
				savecfg();
				// kickBanned() reads reason, banner and end time back out of cfg, so it has to run after
				// the entry above is written.
				kickBanned();
				addBan();
				sender.sendMessage(sendHeader());
				sender.sendMessage("§cDer Spieler §6" + target.getName() + "§c wurde für §6" + reason +"§c gebannt!");
				sender.sendMessage(sendHeader());
			}else{
				// An offline target is only recorded; nothing is kicked now, and the stored entry
				// is what marks the player as banned afterwards.
				OfflinePlayer target = Bukkit.getOfflinePlayer(playerName);
				cfg.set("Bans." + target.getUniqueId().toString() + ".grund", reason);
				cfg.set("Bans." + target.getUniqueId().toString() + ".ende", "never");
				cfg.set("Bans." + target.getUniqueId().toString() + ".name", playerName);
				cfg.set("Bans." + target.getUniqueId().toString() + ".bannedfrom", sender.getName());
				savecfg();
				addBan();
				sender.sendMessage(sendHeader());
				sender.sendMessage("§cDer Spieler §6" + target.getName() + "§c wurde für §6" + reason +"§c gebannt!");
				sender.sendMessage(sendHeader());
			}
		}else{
			sender.sendMessage(sendHeader());
			sender.sendMessage("§cDer Spieler §6" + playerName + "§c ist bereits gebannt worden von §6" + getBannedFrom());
			sender.sendMessage(sendHeader());
		}
	}

	//Temp

	public void bantemp(String reason, String zeit, String zeitangabe, CommandSender sender){
		// The end time is absolute epoch milliseconds: now plus BanUnit.getMillis for the given
		// unit and amount. Integer.parseInt throws NumberFormatException if zeit is not a whole
		// number, before anything is written.
		long endOfBan= System.currentTimeMillis() + BanUnit.getMillis(zeitangabe, Integer.parseInt(zeit));
		if(!isBanned()){
			if(Bukkit.getPlayer(playerName) != null){
				Player target = Bukkit.getPlayer(playerName);
				cfg.set("Bans." + target.getUniqueId().toString() + ".grund", reason);
				cfg.set("Bans." + target.getUniqueId().toString() + ".ende", endOfBan);
				cfg.set("Bans." + target.getUniqueId().toString() + ".name", target.getName());
				cfg.set("Bans." + target.getUniqueId().toString() + ".bannedfrom", sender.getName());
				savecfg();
				kickBanned();
				addBan();
				sender.sendMessage(sendHeader());
				sender.sendMessage("§cDer Spieler §6" + target.getName() + "§c wurde für §6" + reason +"§c gebannt!");
				sender.sendMessage(sendHeader());
			}else{
				OfflinePlayer target = Bukkit.getOfflinePlayer(playerName);
				cfg.set("Bans." + target.getUniqueId().toString() + ".grund", reason);
				cfg.set("Bans." + target.getUniqueId().toString() + ".ende", endOfBan);
				cfg.set("Bans." + target.getUniqueId().toString() + ".name", target.getName());
				cfg.set("Bans." + target.getUniqueId().toString() + ".bannedfrom", sender.getName());
				savecfg();
				addBan();
				sender.sendMessage(sendHeader());
				sender.sendMessage("§cDer Spieler §6" + target.getName() + "§c wurde für §6" + reason +"§c gebannt!");
				sender.sendMessage(sendHeader());
			}
		}else{
			sender.sendMessage(sendHeader());
			sender.sendMessage("§cDer Spieler §6" + playerName + "§c ist bereits gebannt worden von §6" + getBannedFrom());
			sender.sendMessage(sendHeader());
		}
	}
	//STATISTICS
	public int getBans(){
		// getInt returns 0 for a missing key, so a player who was never banned counts as 0.
		return cfg.getInt("Bananzahl." + getUUID());
	}
	public int getKicks(){
		return cfg.getInt("Kickanzahl." + getUUID());
	}
	public int getMutes(){
		return cfg.getInt("Muteanzahl." + getUUID());
	}
	//ADDERS
	public void addBan(){
		// Read then write: a stored count of 2 becomes 3 and is saved at once.
		cfg.set("Bananzahl." + getUUID() , getBans() +1);
		savecfg();
	}
	public void addKick(){
		cfg.set("Kickanzahl." + getUUID() , getKicks() +1);
		savecfg();
	}
	public void addMute(){
		cfg.set("Muteanzahl." + getUUID() , getMutes() +1);
		savecfg();
	}
	//GETTERS
	public String getBannedFrom(){
		// Returns null when no ban entry exists, so callers get null rather than an empty string.
		if(isBanned()){
			OfflinePlayer target = Bukkit.getOfflinePlayer(playerName);
			return cfg.getString("Bans." + target.getUniqueId().toString() + ".bannedfrom");
		}
		return null;
	}
	public void kickBanned(){
		OfflinePlayer target = Bukkit.getOfflinePlayer(playerName);
		String perma = "";
		// Both kick texts are built from the config lists first, and the stored "ende" value then
		// decides which one is sent.
		List<String> PermaMSG = Main.m.getConfig().getStringList("PermaBanMSG");
		for(String line : PermaMSG){
			line = line.replace("&", "§");
			line = line.replace("%BANNER%", getBannedFrom());
			line = line.replace("%LINE%","\n");
			line = line.replace("%REASON%", getReason());
			perma+=line;
		}
		
		String temp = "";
		List<String> TempMSG = Main.m.getConfig().getStringList("TempBanMSG");
		for(String line : TempMSG){
			line = line.replace("&", "§");
			line = line.replace("%BANNER%", getBannedFrom());
			line = line.replace("%UNBANDATE%", getFormattedDate(getendOfBan()));
			line = line.replace("%TIME%", getTime());
			line = line.replace("%LINE%","\n");
			line = line.replace("%REASON%", getReason());
			temp+=line;
		}
		
		// A stored long such as an epoch time is not "never" here, so a temporary ban uses the
		// TempBanMSG text.
		if(cfg.getString("Bans." + target.getUniqueId().toString() + ".ende").equalsIgnoreCase("never")){
			Player pl = Bukkit.getPlayer(playerName);
			pl.kickPlayer(perma);
		}else{
			Player pl = Bukkit.getPlayer(playerName);
			pl.kickPlayer(temp);
		}
	}
	public static void savecfg(){
		// Delegates persistence to Main.Save(); every mutator calls this right after changing cfg.
		Main.Save();
	}
	public String getReason(){
		if(isBanned()){
			OfflinePlayer target = Bukkit.getOfflinePlayer(playerName);
			return cfg.getString("Bans." + target.getUniqueId().toString() + ".grund");
	}
	return null;
	}
	public long getendOfBan(){
		OfflinePlayer target = Bukkit.getOfflinePlayer(playerName);
		// getLong returns 0 when the value is not a number, which includes the "never" string of a
		// permanent ban.
		return cfg.getLong("Bans." + target.getUniqueId().toString() + ".ende");
	}
	public String getTime(){
		String message = "";
		long now = System.currentTimeMillis();
		long diff = getendOfBan() - now;
		// Remaining time is broken into days, hours, minutes and seconds; for example, a diff of
		// 90,061,000 ms is 90,061 s, which gives "1 Tag(e) 1 Stunde(n) 1 Minute(n) 1 Sekunde(n) "
		// with a trailing space.
		int seconds = (int) (diff / 1000);

		if (seconds >= 86400) {
			int days = seconds / 86400;
			seconds = seconds % 86400;
			message = message + days + " Tag(e) ";
		}

		if (seconds >= 3600) {
			int hours = seconds / 3600;
			seconds = seconds % 3600;
			message = message + hours + " Stunde(n) ";
		}

		if (seconds >= 60) {
			int min = seconds / 60;
			seconds = seconds % 60;
			message = message + min + " Minute(n) ";
		}

		// Once the end time has passed, seconds is negative, every branch is skipped and the
		// result is an empty string.
		if (seconds >= 0) {
			message = message + seconds + " Sekunde(n) ";
		}
		return message;
	}
	public boolean isBanned(){
		OfflinePlayer target = Bukkit.getOfflinePlayer(playerName);
		// Checks only that the section exists, not whether a temporary end time has passed; only
		// unban() removes the entry.
		return cfg.contains("Bans." + target.getUniqueId().toString());
	}
	//UNBAN
	public void unban(){
		if(isBanned()){
			// Setting the section to null removes the whole entry, so isBanned() returns false
			// afterwards; the ban counter is kept.
			cfg.set("Bans." + getUUID(), null);
			savecfg();
		}
	}
	//STUMMSCHALTEN
	public void mute(String reason, String zeit, String zeitangabe, CommandSender sender){
		// Works like bantemp but on the Mutes section, with "mutedfrom" as the issuer key; every
		// mute has a computed end time.
		long endOfMute= System.currentTimeMillis() + BanUnit.getMillis(zeitangabe, Integer.parseInt(zeit));
		if(!isMuted()){
			if(Bukkit.getPlayer(playerName) != null){
				Player target = Bukkit.getPlayer(playerName);
				cfg.set("Mutes." + target.getUniqueId().toString() + ".grund", reason);
				cfg.set("Mutes." + target.getUniqueId().toString() + ".ende", endOfMute);
				cfg.set("Mutes." + target.getUniqueId().toString() + ".name", target.getName());
				cfg.set("Mutes." + target.getUniqueId().toString() + ".mutedfrom", sender.getName());
				savecfg();
				// muteMSG() reads issuer, reason and end time back from cfg, so it must follow the
				// writes above.
				muteMSG();
				sender.sendMessage(sendHeader());
				sender.sendMessage("§cDer Spieler §6" + target.getName() + "§c wurde für §6" + reason +"§c gemutet!");
				sender.sendMessage(sendHeader());
				addMute();
			}else{
				// An offline player gets no chat notice; the entry alone records the mute.
				OfflinePlayer target = Bukkit.getOfflinePlayer(playerName);
				cfg.set("Mutes." + target.getUniqueId().toString() + ".grund", reason);
				cfg.set("Mutes." + target.getUniqueId().toString() + ".ende", endOfMute);
				cfg.set("Mutes." + target.getUniqueId().toString() + ".name", target.getName());
				cfg.set("Mutes." + target.getUniqueId().toString() + ".mutedfrom", sender.getName());
				savecfg();
				addMute();
				sender.sendMessage(sendHeader());
				sender.sendMessage("§cDer Spieler §6" + target.getName() + "§c wurde für §6" + reason +"§c gemutet!");
				sender.sendMessage(sendHeader());
			}
		}else{
			sender.sendMessage(sendHeader());
			sender.sendMessage("§cDer Spieler §6" + playerName + "§c ist bereits gemutet worden von §6" + getMutedFrom());
			sender.sendMessage(sendHeader());
		}
	}
	//GETTER
	public String getMutedFrom(){
		if(isMuted()){
			OfflinePlayer target = Bukkit.getOfflinePlayer(playerName);
			return cfg.getString("Mutes." + target.getUniqueId().toString() + ".mutedfrom");
		}
		return null;
	}
	public String getMuteReason(){
		if(isMuted()){
			OfflinePlayer target = Bukkit.getOfflinePlayer(playerName);
			return cfg.getString("Mutes." + target.getUniqueId().toString() + ".grund");
	}
	return null;
	}
	public long getendOfMute(){
		OfflinePlayer target = Bukkit.getOfflinePlayer(playerName);
		return cfg.getLong("Mutes." + target.getUniqueId().toString() + ".ende");
	}
	public String getMuteTime(){
		String message = "";
		long now = System.currentTimeMillis();
		long diff = getendOfMute() - now;
		int seconds = (int) (diff / 1000);

		if (seconds >= 86400) {
			int days = seconds / 86400;
			seconds = seconds % 86400;
			message = message + days + " Tag(e) ";
		}

		if (seconds >= 3600) {
			int hours = seconds / 3600;
			seconds = seconds % 3600;
			message = message + hours + " Stunde(n) ";
		}

		if (seconds >= 60) {
			int min = seconds / 60;
			seconds = seconds % 60;
			message = message + min + " Minute(n) ";
		}

		if (seconds >= 0) {
			message = message + seconds + " Sekunde(n) ";
		}
		return message;
	}
	public boolean isMuted(){
		OfflinePlayer target = Bukkit.getOfflinePlayer(playerName);
		return cfg.contains("Mutes." + target.getUniqueId().toString());
	}
	//NACHRICHTEN
	public void muteMSG(){
		// Uses the online Player, so it is called only from the branch where the target is online.
		Player pl = Bukkit.getPlayer(playerName);
		pl.sendMessage(sendHeader());
		pl.sendMessage("§cDu wurdest von §6" + getMutedFrom() + "§c gemutet!");
		pl.sendMessage("§cGrund: §6" + getMuteReason());
		pl.sendMessage("§cVerbleibende Zeit: §6" + getMuteTime());
		pl.sendMessage("§cRelease Datum: §6" + getFormattedDate(getendOfMute()));
		pl.sendMessage(sendHeader());
	}
	//VERMISCHTES
	public static String sendHeader(){
		// A fixed decorated separator line, sent before and after every status message.
		return "\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a79 BanMGR \u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014\u00a78\u2014\u00a7b\u2014";
	}
	public void unmute(){
		if(isMuted()){
			// Removes the whole mute entry, the same way unban() removes a ban; the mute counter
			// stays.
			cfg.set("Mutes." + getUUID(), null);
			savecfg();
		}
	}
	public String getUUID(){
		// The same UUID string is the key for bans, mutes and all three counters.
		OfflinePlayer target = Bukkit.getOfflinePlayer(playerName);
		return target.getUniqueId().toString();
	}
	public static String getFormattedDate(Long date){
		// A new SimpleDateFormat on each call, since one shared instance is not safe across
		// threads; the server's default time zone applies.
		return new SimpleDateFormat(DATE_FORMAT).format(new Date(date));
	}
	public static String getTodayDate(){
		return new SimpleDateFormat(DATE_FORMAT).format(new Date());
	}
	public static void fillInventory(Inventory inv, ItemStack filling)
			{
				// The same ItemStack goes into every slot from 0 to size-1; specific slots are
				// overwritten afterwards.
				for (int i = 0; i < inv.getSize(); i++) {
					inv.setItem(i, filling);
			}
	}
	public static ItemStack createItem(Material id, int amount, int shortid, String DisplayName){
			// The int is narrowed to a short and passed as the item's data value.
			short data = (short) shortid;
			ItemStack item = new ItemStack(id, amount, data);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(DisplayName);
			item.setItemMeta(meta);
			return item;
	}
	public static ItemStack createLItem(Material id, int amount, int shortid, String DisplayName){
			// Builds the item exactly as createItem does.
			short data = (short) shortid;
			ItemStack item = new ItemStack(id, amount, data);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(DisplayName);
			item.setItemMeta(meta);
			return item;
	}
	public ItemStack createMuteItem(){
		// Both the data value and the color prefix of the name follow the current mute state; the
		// name text itself is the same either way.
		int data = 14;
		if(isMuted()){
			data = 13;
		}
		ItemStack item = new ItemStack(Material.WOOL, 1, (short) data);
		ItemMeta meta = item.getItemMeta();
		if(isMuted()){
			meta.setDisplayName("§aGemutet");
		}else{
			meta.setDisplayName("§cGemutet");
		}
		item.setItemMeta(meta);
		return item;
	}
	public ItemStack createBanItem(){
		// Mirrors createMuteItem, using the ban state instead.
		int data = 14;
		if(isBanned()){
			data = 13;
		}
		ItemStack item = new ItemStack(Material.WOOL, 1, (short) data);
		ItemMeta meta = item.getItemMeta();
		if(isBanned())
		{
			meta.setDisplayName("§aGebannt");
		}else{
			meta.setDisplayName("§cGebannt");
		}
		item.setItemMeta(meta);
		return item;
	}
	public ItemStack createunmuteItem(){
		ItemStack item = new ItemStack(Material.EMERALD, 1, (short) 0);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§aEntmuten");
		item.setItemMeta(meta);
		return item;
	}
	public ItemStack createunbanItem(){
		ItemStack item = new ItemStack(Material.EMERALD, 1, (short) 0);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§aEntbannen");
		item.setItemMeta(meta);
		return item;
	}
	public ItemStack createMuteReasonItem(){
		ItemStack item = new ItemStack(Material.PAPER, 1, (short) 0);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§aInfos");
		// Reads the live mute entry, so this should run only while the player is muted; otherwise
		// reason and issuer appear as null.
		muteInfo.add("§cGrund: §6" + getMuteReason());
		muteInfo.add("§cGemutet von: §6" + getMutedFrom());
		muteInfo.add("§cVerbleibende Zeit: §6" + getMuteTime());
		meta.setLore(muteInfo);
		item.setItemMeta(meta);
		return item;
	}
	public ItemStack createBanReasonItem(){
		ItemStack item = new ItemStack(Material.PAPER, 1, (short) 0);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§aInfos");
		// Lore lines come from the ban entry; for a permanent ban, getTime() sees an end of 0 and
		// adds an empty remaining time.
		banInfo.add("§cGrund: §6" + getReason());
		banInfo.add("§cGebannt von: §6" + getBannedFrom());
		banInfo.add("§cVerbleibende Zeit: §6" + getTime());
		meta.setLore(banInfo);
		item.setItemMeta(meta);
		return item;
	}
	public static ItemStack createSkull(String displayname, String skullOwner){
			// The skull shows the player named by skullOwner.
			ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			SkullMeta meta = (SkullMeta) item.getItemMeta();
			meta.setDisplayName(displayname);
			meta.setOwner(skullOwner);
		 item.setItemMeta(meta);
			return item;
	}
	public void openBanMenu(Player viewer){
		// A 54-slot menu, six rows of nine, is used when any record exists; otherwise a single row
		// shows only the skull, in the middle slot 4.
		if(isBanned() || isMuted()){
			Inventory inv = Bukkit.createInventory(null, 54, "§cCheck");
			fillInventory(inv, createItem(Material.STAINED_GLASS_PANE, 1, 15, " "));
			inv.setItem(4, createSkull("§a" + playerName, playerName));
			if(isMuted()){
				// With a mute, row 3 holds status, details and an unmute button in slots 19, 22
				// and 26; without one, only the status item is centered at 22. Row 5 does the same
				// for bans in slots 37, 40 and 44.
				inv.setItem(19, createMuteItem());
				inv.setItem(22, createMuteReasonItem());
				inv.setItem(26, createunmuteItem());
			}else{
				inv.setItem(22, createMuteItem());
			}
			if(isBanned()){
			inv.setItem(37, createBanItem());
			inv.setItem(40, createBanReasonItem());
			inv.setItem(44, createunbanItem());
			}else{
				inv.setItem(40, createBanItem());
			}
			viewer.openInventory(inv);
		}else{
			Inventory inv = Bukkit.createInventory(null, 9, "§cCheck");
			fillInventory(inv, createItem(Material.STAINED_GLASS_PANE, 1, 15, " "));
			inv.setItem(4, createSkull("§a" + playerName, playerName));
			viewer.openInventory(inv);
		}
		
	}
	

}
