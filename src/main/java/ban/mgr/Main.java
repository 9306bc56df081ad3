/*
 * Keeps bans and mutes for a Bukkit server in the YAML file bans.yml, held in the shared static
 * cfg, and enforces them through event handlers. onEnable stores the instance in m, writes the
 * default kick and ban text templates, registers this class as listener and hands the commands to
 * their executors. Login rejects players with a running ban entry, and chat and /msg are blocked
 * while a mute's end time lies in the future. Save and Load reach the plugin through m, so m must
 * be set before either is called.
 */
package ban.mgr;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
   
    public static Main m;
    private static String DATE_FORMAT = "dd.MM.yyyy HH:mm:ss";
    public static ArrayList<String> isAFK = new ArrayList<>();
    public static ArrayList<String> isSB = new ArrayList<>();
    public int messages = 0;
    public static String zeileeins = "";
	public static String zeilezwei = "";
	int i = 5;
	int PID;
   
   
    public static File bansFile = new File("plugins/BanMGR/bans.yml");
    /**
     * Loaded once when the class initialises, from a path relative to the server's working
     * directory; a missing file gives an empty configuration.
     */
    public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(bansFile);

	public static int ja;
	public static int nein;
	public static String umfrage;
	public static ArrayList<String> uspieler = new ArrayList<>();
	public static boolean umfragestart = false;
	/**
	 * The section signs are Minecraft colour codes; Prefix and Tag start out holding the same
	 * text.
	 */
	public static String prefix = "§8[§9Banmanager§8] §7";
	public static String Prefix = prefix;
	public static String Tag = prefix;
	public static boolean isupdating = false;
	public static ArrayList<String> tptoSpawn = new ArrayList<>();
	
	
    
    /**
     * A new formatter is made on each call, so the pattern day.month.year hour:minute:second in
     * 24-hour time is applied to the milliseconds given.
     */
    public static String getFormattedDate(Long date){
      return new SimpleDateFormat(DATE_FORMAT).format(new Date(date));
    }
	
	Logger log;
	{
		log = Logger.getLogger("Minecraft");
	}
	Map<String, Long> tpaCooldown = new HashMap<>();
	Map<String, String> currentRequest = new HashMap<>();
	int ID = 0;
	int subID = 0;
	public File file;

    @Override
    public void onEnable() {
    	// Set first, because Load and Save below read the plugin's config through m.
    	m = this;
		reloadConfig();
		
		SpigotUpdater.checkUpdate();
		
		Load();
		
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		

        Bukkit.getConsoleSender().sendMessage("§7---------------------------");
        Bukkit.getConsoleSender().sendMessage("§2BanMGR§c by §6Max Muster");
        Bukkit.getConsoleSender().sendMessage("§c© §6Max Muster");
        Bukkit.getConsoleSender().sendMessage("§cAlle Rechte bei §6Max Muster");
        Bukkit.getConsoleSender().sendMessage("§7---------------------------");
        
        ban cb = new ban();
        banlist bl = new banlist();
        bantemp bt = new bantemp();
        checkban cbb = new checkban();
        kick k = new kick();
        unban ub = new unban();
        
        mute ms = new mute();
        unmute um = new unmute();
        
        Save();
        
        // Each name must be declared in the plugin description; otherwise getCommand returns null.
        this.getCommand("ban").setExecutor(cb);
        this.getCommand("kick").setExecutor(k);
        this.getCommand("tempban").setExecutor(bt);
        this.getCommand("banlist").setExecutor(bl);
        this.getCommand("unban").setExecutor(ub);
        this.getCommand("check").setExecutor(cbb);
        
        
        this.getCommand("unmute").setExecutor(um);
        this.getCommand("mute").setExecutor(ms);

        
        
        Load();
        
        
        }
	
	@EventHandler
	public void Login(PlayerLoginEvent e) {
		 // The file is read again on every login so that ban entries saved to disk since the last
		 // load are seen.
		 try {
				cfg.load(bansFile);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (InvalidConfigurationException e1) {
				e1.printStackTrace();
			}
		 if (cfg.isSet("Bans." + e.getPlayer().getUniqueId().toString())) {
			// The kick texts are built only for a player with a ban entry, whose banner and reason
			// are set.
		Playermanager b = new Playermanager(e.getPlayer().getName());
		String perma = "";
		 // Each template line has & turned into a colour code and its placeholders filled, and the
		 // lines are joined with no separator. Breaks in the kick text come only from %LINE%
		 // entries, which become newlines.
		 List<String> PermaMSG = m.getConfig().getStringList("PermaBanMSG");
		 for(String s : PermaMSG){
				 s = s.replace("&", "§");
				 s = s.replace("%BANNER%", b.getBannedFrom());
				 s = s.replace("%LINE%", "\n");
				 s = s.replace("%REASON%", b.getReason());
				 perma = perma + s;
				}
		
		 String temp = "";
		 List<String> TempMSG = m.getConfig().getStringList("TempBanMSG");
		 for(String s : TempMSG){
				 s = s.replace("&", "§");
				 s = s.replace("%BANNER%", b.getBannedFrom());
				 s = s.replace("%UNBANDATE%", Playermanager.getFormattedDate(b.getendOfBan()));
				 s = s.replace("%TIME%", b.getTime());
				 s = s.replace("%LINE%", "\n");
				 s = s.replace("%REASON%", b.getReason());
				 temp = temp + s;
				}
		 
			// The ende value holds either the word never for a permanent ban or an end time in
			// milliseconds.
			if (cfg.getString("Bans." + e.getPlayer().getUniqueId().toString() + ".ende").equalsIgnoreCase("never")) {
				e.disallow(PlayerLoginEvent.Result.KICK_OTHER, perma);
			}else {
				long endOfBan = cfg.getLong("Bans." + e.getPlayer().getUniqueId().toString() + ".ende");
				long now = System.currentTimeMillis();
				long diff = endOfBan - now;
				
				// An expired ban is deleted and written to disk, and the login is left allowed;
				// the player is not kicked.
				if (diff <= 0) {
					cfg.set("Bans." + e.getPlayer().getUniqueId().toString(), null);
					Save();
				}else {
					e.disallow(PlayerLoginEvent.Result.KICK_OTHER, temp);
				}
				
			}
		}
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		
		// The null check covers clicks outside any inventory window, where the clicked inventory
		// is null.
		if (e.getClickedInventory() != null && e.getClickedInventory().getTitle().equalsIgnoreCase("§cCheck")) {
			// Cancelling stops items from being taken out of the check menu.
			e.setCancelled(true);
			ItemStack i = e.getCurrentItem();
			// Items without a display name cannot be one of the two buttons and are ignored.
			if (i == null || !i.hasItemMeta() || !i.getItemMeta().hasDisplayName()) {
				return;
			}
			if (i.getItemMeta().getDisplayName().equalsIgnoreCase("§aEntbannen")) {
				// Slot 4 holds the checked player's head, named "§a" plus the player name.
				// Removing the colour code gives the name passed to the command.
				// The command is sent as the clicking player's chat, so it runs with that player's
				// own permission checks.
				p.chat("/unban " + e.getClickedInventory().getItem(4).getItemMeta().getDisplayName().replace("§a", ""));
				p.closeInventory();
				
			}else if(i.getItemMeta().getDisplayName().equalsIgnoreCase("§aEntmuten")) {
				p.chat("/unmute " + e.getClickedInventory().getItem(4).getItemMeta().getDisplayName().replace("§a", ""));
				p.closeInventory();
			}
		}
		
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// While isupdating is true, every joining player is told the running version and the
		// version SpigotUpdater.getSpigotVersion reports.
		if(isupdating) {
			p.sendMessage(prefix + "§cEine §4NEUE§c Version des §9Banmanagers§c ist verfügbar! \n\n§6Momentane Version: §6" + m.getDescription().getVersion() + "\n\n§cBenötigte Version: §6" + SpigotUpdater.getSpigotVersion() + "\nDownload Link: §6" + "https://www.spigotmc.org/resources/banmanager.28361/");
			}
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		String msg = e.getMessage();
		
		// Without a mute entry, getLong gives 0, so diff is negative and the message goes through.
		String reason = cfg.getString("Mutes." + e.getPlayer().getUniqueId().toString() + ".grund");
		
		long endOfMute = cfg.getLong("Mutes." + e.getPlayer().getUniqueId().toString() + ".ende");
		long now = System.currentTimeMillis();
		long diff = endOfMute - now;
		// Only a future end time blocks the message; the player sees the reason, the time left,
		// who muted them and the end date.
		if (diff > 0) {
			String banner = (String) cfg.get("Mutes." + p.getUniqueId() + ".mutedfrom");
			p.sendMessage("§7D§7u wurdest §6TEMPORÄR §7Gemutet");
			p.sendMessage("§7G§7rund: §c" +  reason);
			p.sendMessage("§7L§7änge: §c" + getTimeLeft(endOfMute));
			p.sendMessage("§7G§7emutet von: §c" + banner);
			p.sendMessage("§7Ende: §c" + getFormattedDate(endOfMute));
			e.setCancelled(true);
		
			if (msg.startsWith("/msg")) {
				String banner1 = (String) cfg.get("Mutes." + p.getUniqueId() + ".mutedfrom");
				p.sendMessage("§7D§7u wurdest §6TEMPORÄR §7Gemutet");
				p.sendMessage("§7G§7rund: §c" +  reason);
				p.sendMessage("§7L§7änge: §c" + getTimeLeft(endOfMute));
				p.sendMessage("§7G§7emutet von: §c" + banner1);
				p.sendMessage("§7Ende: §c" + getFormattedDate(endOfMute));
				e.setCancelled(true);
			}
			
		}
	}

	/**
	 * Scratch list used only by onCommandPreprocess.
	 */
	ArrayList<Plugin> plugins = new ArrayList<>();
	
	@EventHandler
	public void onCommandPreprocess(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		String message = e.getMessage().toLowerCase();
		// the command's name alone, so that e.g. /plot is not taken for /pl
		String command = message.split(" ")[0];
		
		// hide the plugin list; only players with System.pl see the names
		if(command.equals("/pl") || command.equals("/plugins") || command.equals("/?") || command.equals("/about") || message.startsWith("/bukkit:")) {
			// plugins is a field shared by all calls. It is filled here and cleared below so the count
			// does not build up across commands.
			for(Plugin pl : Bukkit.getPluginManager().getPlugins()) {
				plugins.add(pl);
			}
			e.setCancelled(true);
			p.sendMessage(prefix + "§cDer Server hat §b" + plugins.size() + "§c Plugins!");
			if(p.hasPermission("System.pl")) {
				p.sendMessage(prefix + "§cDa du Admin bist, siehst du sie: ");
				p.playSound(p.getLocation(), Sound.ARROW_HIT, 3, 2);
					String px ="";
					for(Plugin plu : plugins) {
						// Enabled plugins are listed in green, disabled ones in red, each followed
						// by a comma.
						if(plu.isEnabled()) {
							 px = px + "§a" + plu.getName() + "§b, ";
						}else {
							 px = px + "§c" + plu.getName() + "§b, ";
						}
					}
					p.sendMessage(px);
		         }
			plugins.clear();
		}
		// Commands do not pass through the chat event, so a private message needs its own mute
		// check here.
		if(command.equals("/msg")) {
		long endOfMute = cfg.getLong("Mutes." + e.getPlayer().getUniqueId().toString() + ".ende");
		String reason = cfg.getString("Mutes." + e.getPlayer().getUniqueId().toString() + ".grund");
		
		long now = System.currentTimeMillis();
		long diff = endOfMute - now;
		if (diff > 0) {
			String banner = (String) cfg.get("Mutes." + p.getUniqueId() + ".mutedfrom");
			p.sendMessage("§7D§7u wurdest §6TEMPORÄR §7Gemutet");
			p.sendMessage("§7G§7rund: §c" +  reason);
			p.sendMessage("§7L§7änge: §c" + getTimeLeft(endOfMute));
			p.sendMessage("§7G§7emutet von: §c" + banner);
			p.sendMessage("§7Ende: §c" + getFormattedDate(endOfMute));
			e.setCancelled(true);
		}
		}
	}
    
    
    /**
     * Writes bans.yml and then the plugin config. Errors are printed and then ignored, so callers
     * carry on as if the save had worked.
     */
    public static void Save() {
        try {
            cfg.save(bansFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        m.saveConfig();
    }
	
	public static void Load() {
		
		// With copyDefaults on, the defaults added below are written by saveConfig only where the
		// config has no value yet, so edited templates are kept.
		m.getConfig().options().copyDefaults(true);
		ArrayList<String> PermaBan = new ArrayList<>();
		PermaBan.add("&cDu wurdest vom Server-Netzwerk &4Permanent &cGebannt!");
		PermaBan.add("%LINE%");
		PermaBan.add("&cGebannt von &6%BANNER%");
		PermaBan.add("%LINE%");
		PermaBan.add("&cGrund des Bannes &6%REASON%");
		PermaBan.add("%LINE%");
		PermaBan.add("&cLaenge des Bannes &4Permanent");
		PermaBan.add("%LINE%");
		PermaBan.add("&cDu kannst &4&nKeinen&c Entbannungsantrag stellen.");
		// The template lines are joined as they stand when a kick text is built, so each %LINE%
		// entry is the only place a line break appears.
		m.getConfig().addDefault("PermaBanMSG", PermaBan);
		
		ArrayList<String> TempBan = new ArrayList<>();
		TempBan.add("&cDu wurdest vom Server-Netzwerk &6Temporaer &cGebannt!");
		TempBan.add("%LINE%");
		TempBan.add("&cGebannt von &6%BANNER%");
		TempBan.add("%LINE%");
		TempBan.add("&cEntbannungs Datum &6%UNBANDATE%");
		TempBan.add("%LINE%");
		TempBan.add("&cGrund des Bannes &6%REASON%");
		TempBan.add("%LINE%");
		TempBan.add("&cLaenge des Bannes &6%TIME%");
		TempBan.add("%LINE%");
		TempBan.add("&cDu kannst &4&nKeinen&c Entbannungsantrag stellen.");
		
		m.getConfig().addDefault("TempBanMSG", TempBan);
		
		ArrayList<String> Kick = new ArrayList<>();
		Kick.add("&cDu wurdest vom Server-Netzwerk &6gekickt!");
		Kick.add("%LINE%");
		Kick.add("&cGekickt von &6%KICKER%");
		Kick.add("%LINE%");
		Kick.add("&cGrund des Kickes &6%REASON%");
		
		m.getConfig().addDefault("KickMSG", Kick);
		
		m.saveConfig();
		m.saveDefaultConfig();
		
		try {
			// Replaces the in-memory ban data with the file's contents, so unsaved changes to cfg
			// are lost.
			cfg.load(bansFile);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
		}
	
	/**
	 * Whole days, hours and minutes are taken off the remaining seconds in turn, and a unit is
	 * shown only if it is at least 1. For example, 90061000 ms left gives 90061 s, then 1 day with
	 * 3661 s left, 1 hour with 61 s left, 1 minute and 1 second: "1 Tag(e) 1 Stunde(n) 1 Minute(n)
	 * 1 Sekunde(n) ".
	 */
	public static String getTimeLeft(long endOfBan) {
		String message = "";
		
	   	 long now = System.currentTimeMillis();
 		 long diff = endOfBan - now;
 		 int seconds = (int) (diff / 1000);
 		 if (seconds >= (60 * 60 * 24)) {
 			 int days = seconds / (60 * 60 * 24);
 			 seconds = seconds % (60 * 60 * 24);
 			 message = message + days + " Tag(e) ";
 		 }
 		 if (seconds >= (60 * 60)) {
 			 int hours = seconds / (60 * 60);
 			 seconds = seconds % (60 * 60);
 			 message = message + hours + " Stunde(n) ";
 		 }
 		 if (seconds >= (60)) {
 			 int min = seconds / (60);
 			 seconds = seconds % (60);
 			 message = message + min + " Minute(n) ";
 		 }
 		 // When the end time has already passed, seconds is negative and the result is an empty
 		 // string.
 		 if (seconds >= 0) {
 			 message = message + seconds + " Sekunde(n) ";
 		 }
 		 
		return message;
	}
	
	
 
}
