/*
 * Turns a block pattern into a checkpoint that scans the inventory of any player who moves while
 * standing in it. On every move the player's column is tested for an iron block under the feet,
 * bedrock under that, and an iron block two above the feet. On a match, the main inventory slots
 * are compared with the item groups enabled in the config. The top iron block becomes redstone on
 * a hit, followed by the configured punishment, admin notice and sound, or emerald when nothing is
 * found. A delayed task turns it back to iron after 40 ticks.
 */
package de.altafen.md.events;

import de.altafen.md.config.PluginConfig;
import de.altafen.md.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

public class MoveEvent implements Listener {

	private Plugin plugin;
	
	public MoveEvent(Plugin plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Each group is checked only while its detect.* key is true.
	 */
	private static final Material[] FORBIDDEN_SWORDS = {Material.WOOD_SWORD, Material.STONE_SWORD, Material.IRON_SWORD, Material.GOLD_SWORD, Material.DIAMOND_SWORD};
	private static final Material[] FORBIDDEN_BOWS = {Material.BOW};
	private static final Material[] FORBIDDEN_AXES = {Material.WOOD_AXE, Material.STONE_AXE, Material.IRON_AXE, Material.GOLD_AXE, Material.DIAMOND_AXE};
	private static final Material[] FORBIDDEN_FLINT_AND_STEEL = {Material.FLINT_AND_STEEL};
	
	/**
	 * Static, so it is shared by all players, and each matching move overwrites it.
	 */
	private static Location blockLocation;
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		// Every getValue below rereads the file, so config edits apply on the next move.
		PluginConfig config = new PluginConfig();
		Player p = e.getPlayer();
		
		// Detector: iron block below the player, bedrock under it, iron block above the head
		if(p.getWorld().getBlockAt(
				new Location(
						p.getWorld(),
						p.getLocation().getBlockX(),
						p.getLocation().getBlockY() - 1,
						p.getLocation().getBlockZ())).getType() == Material.IRON_BLOCK) {
			
			// Feet at Y 64 means the iron block is at 63 and the bedrock at 62.
			if(p.getWorld().getBlockAt(
					new Location(
							p.getWorld(),
							p.getLocation().getBlockX(),
							p.getLocation().getBlockY() - 2,
							p.getLocation().getBlockZ())).getType() == Material.BEDROCK) {
				
				// Feet at Y 64 means the head is at 65 and this check is at 66.
				if(p.getWorld().getBlockAt(
						new Location(
								p.getWorld(), 
								p.getLocation().getBlockX(),
								p.getLocation().getBlockY() + 2,
								p.getLocation().getBlockZ())).getType() == Material.IRON_BLOCK) {
					PlayerInventory pi = p.getInventory();
					
					boolean forbidden_item = false;
					
					// Checks slots 0 to 35.
					for (int i = 0; i < 36; i++) {
						// Empty slots come back null and are skipped.
						ItemStack currentItemStack = pi.getItem(i);
						
						if(currentItemStack != null) {
							// One match is enough: later matches leave the flag true, and there is
							// no early exit.
							if((boolean) config.getValue("detect.sword")) {
								for(Material item: FORBIDDEN_SWORDS) {
									if(item == currentItemStack.getType()) {
										forbidden_item = true;
									}
								}	
							}
							
							if((boolean) config.getValue("detect.bow")) {
								for(Material item: FORBIDDEN_BOWS) {
									if(item == currentItemStack.getType()) {
										forbidden_item = true;
									}
								}	
							}
						
							if((boolean) config.getValue("detect.axe")) {
								for(Material item: FORBIDDEN_AXES) {
									if(item == currentItemStack.getType()) {
										forbidden_item = true;
									}
								}	
							}
							
							if((boolean) config.getValue("detect.flintandsteel")) {
								for(Material item: FORBIDDEN_FLINT_AND_STEEL) {
									if(item == currentItemStack.getType()) {
										forbidden_item = true;
									}
								}	
							}
							
							
						}
					}
					
					blockLocation = p.getWorld().getBlockAt(
							new Location(
									p.getWorld(), 
									p.getLocation().getBlockX(),
									p.getLocation().getBlockY() + 2,
									p.getLocation().getBlockZ())).getLocation();
					
					if(forbidden_item) {
						p.getWorld().getBlockAt(blockLocation).setType(Material.REDSTONE_BLOCK);
						
						// Any other value, including none, matches no case and gives no
						// punishment; clear-all kicks the player instead of clearing items.
						switch ((String) config.getValue("other.punishment")) {
						case "send-msg": p.sendMessage(Main.PREFIX + ChatColor.RED + "Your inventory contains forbidden items!");
							break;
						// Removes every stack of each enabled group's materials, not just the
						// first one found.
						case "clear-forbidden-items": 
							if((boolean) config.getValue("detect.sword")) {
								for(Material item: FORBIDDEN_SWORDS) {
									p.getInventory().remove(item);
								}	
							}
							
							if((boolean) config.getValue("detect.bow")) {
								for(Material item: FORBIDDEN_BOWS) {
									p.getInventory().remove(item);
								}	
							}
						
							if((boolean) config.getValue("detect.axe")) {
								for(Material item: FORBIDDEN_AXES) {
									p.getInventory().remove(item);
								}	
							}
							
							if((boolean) config.getValue("detect.flintandsteel")) {
								for(Material item: FORBIDDEN_FLINT_AND_STEEL) {
									p.getInventory().remove(item);
								}	
							}
							break;
						case "clear-all": p.kickPlayer(ChatColor.RED + "Your inventory contains forbidden items.");
						}
						
						if((boolean) config.getValue("other.notify-admins")) {
							// Any online player with md.admin counts as an admin, including the
							// scanned player.
							for(Player tempPlayer: p.getServer().getOnlinePlayers()) {
								if(tempPlayer.hasPermission("md.admin")) {
									tempPlayer.sendMessage(Main.PREFIX + "The inventory from " + p.getName() + " contains forbidden items.");
								}
							}
						}
						
						if((boolean) config.getValue("other.sounds")) {
							p.playSound(p.getLocation(), Sound.NOTE_BASS, 5, 1);
						}
					} else {
						p.getWorld().getBlockAt(blockLocation).setType(Material.EMERALD_BLOCK);
					}
					
					// The anonymous Runnable needs an effectively final value, and another
					// player's move could overwrite the static field before the task runs.
					final Location signalLocation = blockLocation;
					// Waits 40 ticks, about two seconds at 20 ticks per second, before restoring
					// iron so the detector can signal again. Each matching move schedules its own
					// task.
					plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

						@Override
						public void run() {
							plugin.getServer().getWorld(signalLocation.getWorld().getName()).getBlockAt(signalLocation).setType(Material.IRON_BLOCK);				
						}
					}, 40);
				}	
			}	
		}
	}
}
