/*
 * Checks /banlist and /check with its menu, and the refusals of /unban, /unmute, /banlist and
 * /check. Menus are read back through Admin's open inventory and clicked through server.click,
 * whose event shows whether the plug-in cancelled the click.
 */
package ban.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.junit.Test;

public class MenuTest extends ServerTest {
	@Test
	public void banlistShowsCurrentBansAndDropsExpiredOnes() throws Exception {
		start();
		admin.chat("/ban Carl Hacking");
		admin.chat("/tempban Dave 1 tag Spam");
		// A time of -1 hour makes Eve's ban expired as soon as it is written.
		admin.chat("/tempban Eve -1 stunde Alt");
		admin.chat("/banlist");
		int size = admin.getMessages().size();
		// The count line comes second to last, before the list line, and counts only the two live
		// bans.
		assertEquals("§7Gesperrte Spieler(§c2§7)", admin.getMessages().get(size - 2));
		// Entries alternate in colour, §c for Carl and §6 for Dave, and each ends in " §8|"
		// followed by the next colour.
		assertEquals("§cCarl §9(§aHacking§9) §8|§c §6Dave §9(§aSpam§9) §8|§6 ", last(admin));
		// Listing removes the expired entry from bans.yml.
		assertFalse(bans().contains("name: Eve"));
		String console = printed(() -> server.dispatch(server.getConsoleSender(), "banlist"));
		assertTrue(console, console.contains("[Console] §cCarl §9(§aHacking§9) §8|§c §6Dave"));
	}

	@Test
	public void checkShowsBanAndMuteState() throws Exception {
		start();
		admin.chat("/mute Carl 10 minute Spam");
		admin.chat("/ban Carl Hacking");
		admin.chat("/check Carl");
		Inventory menu = admin.getOpenInventory();
		assertEquals("§cCheck", menu.getTitle());
		// A player who is both muted and banned gets the 54-slot menu: his head at slot 4, the
		// mute reason at 22 with Entmuten at 26, and the ban details at 40 with Entbannen at 44.
		assertEquals(54, menu.getSize());
		assertEquals(Material.SKULL_ITEM, menu.getItem(4).getType());
		assertEquals("§aCarl", menu.getItem(4).getItemMeta().getDisplayName());
		assertEquals("§cGrund: §6Spam", menu.getItem(22).getItemMeta().getLore().get(0));
		assertEquals("§aEntmuten", menu.getItem(26).getItemMeta().getDisplayName());
		assertTrue(menu.getItem(40).getItemMeta().getLore().toString().startsWith("[§cGrund: §6Hacking, §cGebannt von: §6Admin, §cVerbleibende Zeit: §6"));
		assertEquals("§aEntbannen", menu.getItem(44).getItemMeta().getDisplayName());
		admin.chat("/check Bob");
		// Bob has neither a ban nor a mute, so his menu has only 9 slots.
		assertEquals(9, admin.getOpenInventory().getSize());
	}

	@Test
	public void entbannenClickUnbansAndClosesTheMenu() throws Exception {
		start();
		admin.chat("/ban Carl Hacking");
		admin.chat("/check Carl");
		// A click on slot 0 is cancelled as well, not only a click on a button.
		assertTrue(server.click(admin, 0).isCancelled());
		assertTrue(server.click(admin, 44).isCancelled());
		assertNull(admin.getOpenInventory());
		assertNull(server.join("Carl", false).getKickMessage());
	}

	@Test
	public void refusedCommandsAnswer() throws Exception {
		start();
		bob.chat("/unban Admin");
		assertTrue(last(bob).contains("u darfst keine Spieler entbannen"));
		bob.chat("/unmute Admin");
		assertEquals(Main.prefix + "§cKeine Rechte", last(bob));
		bob.chat("/banlist");
		assertEquals(Main.prefix + "§cKeine Rechte!", last(bob));
		bob.chat("/check Admin");
		assertEquals(Main.prefix + "§cKeine Rechte!", last(bob));
		admin.chat("/unban");
		assertTrue(last(admin).contains("eispiel : /unban Test"));
		admin.chat("/unmute");
		assertTrue(last(admin).contains("Beispiel : /unmute <Spieler>"));
	}
}
