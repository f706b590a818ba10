/*
 * Turns a block frame into a metal detector. On every player move it checks for iron under the
 * feet, bedrock under that and iron two blocks above foot level. When the frame matches, it scans
 * the main inventory against the item groups enabled in the config and the custom material list.
 * It then colours the upper iron block red or green, applies the configured punishment, optionally
 * alerts admins and plays a sound, and schedules a task that turns the block back to iron.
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
	
	private final static Material[] FORBIDDEN_SWORDS = {
		Material.WOOD_SWORD, Material.STONE_SWORD, Material.IRON_SWORD, Material.GOLD_SWORD, Material.DIAMOND_SWORD};
	
	private final static Material[] FORBIDDEN_BOWS = {
		Material.BOW};
	
	private final static Material[] FORBIDDEN_AXES = {
		Material.WOOD_AXE, Material.STONE_AXE, Material.IRON_AXE, Material.GOLD_AXE, Material.DIAMOND_AXE};
	
	private final static Material[] FORBIDDEN_FLINT_AND_STEEL = {
		Material.FLINT_AND_STEEL};
	
	/**
	 * Static, so it is shared by every listener instance and every player; it is overwritten on
	 * each detection and copied before the delayed task captures it.
	 */
	private static Location blockLocation;
	
	private Plugin plugin;
	
	public MoveEvent(Plugin plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
    public void onMove(PlayerMoveEvent e){
		// Each getValue call below re-reads the YAML file, so settings edited on disk take effect
		// on the next move.
		PluginConfig config = new PluginConfig();
		Player player = e.getPlayer();
		// Example: with the player's feet at y=65, this needs iron at 64, bedrock at 63 and iron
		// at 67. While the top block shows red or green, the check fails, so a frame fires at most
		// once until the scheduled task restores the iron.
		if(player.getWorld().getBlockAt(new Location(player.getWorld(), player.getLocation().getBlockX(), player.getLocation().getBlockY() - 1, player.getLocation().getBlockZ())).getType() == Material.IRON_BLOCK 
		&& player.getWorld().getBlockAt(new Location(player.getWorld(), player.getLocation().getBlockX(), player.getLocation().getBlockY() - 2, player.getLocation().getBlockZ())).getType() == Material.BEDROCK
		&& player.getWorld().getBlockAt(new Location(player.getWorld(), player.getLocation().getBlockX(), player.getLocation().getBlockY() + 2, player.getLocation().getBlockZ())).getType() == Material.IRON_BLOCK) {
			PlayerInventory playerInventory = player.getInventory();
			// Set by any match and never reset, so one forbidden stack is enough; the scan still
			// runs through all remaining slots.
			boolean forbidden_item = false;
			// Slots 0 to 35 are the hotbar and main storage; armour slots are not scanned.
			for(int i = 0; i < 36; ++i) {
				ItemStack currentItemStack = playerInventory.getItem(i);
				// Empty slots can come back as null, so they are skipped before their type is
				// compared.
				if(currentItemStack != null) {
					if((boolean) config.getValue("detect.sword"))
						for(Material item : FORBIDDEN_SWORDS) {
							if(item == currentItemStack.getType()) 
								forbidden_item = true;
						}
					if((boolean) config.getValue("detect.bow"))
						for(Material item : FORBIDDEN_BOWS) {
							if(item == currentItemStack.getType()) 
								forbidden_item = true;
						}
					if((boolean) config.getValue("detect.axe"))
						for(Material item : FORBIDDEN_AXES) {
							if(item == currentItemStack.getType()) 
								forbidden_item = true;
						}
					if((boolean) config.getValue("detect.flintandsteel"))
						for(Material item : FORBIDDEN_FLINT_AND_STEEL) {
							if(item == currentItemStack.getType()) 
								forbidden_item = true;
						}
					// The custom list is split on commas and each part is resolved with
					// Material.getMaterial. Names that don't resolve give null and are ignored, so
					// "STONE_PICKAXE,IRON_PICKAXE" adds two materials, while an unknown name adds
					// none.
					if(!((String) config.getValue("detect.custom")).isEmpty())
						for(String custom : ((String) config.getValue("detect.custom")).split(",")) {
							Material customMat = Material.getMaterial(custom);
							if(customMat != null && customMat == currentItemStack.getType())
								forbidden_item = true;
						}
				}
			}
			// This is the same upper iron block tested above; it serves as the signal light.
			blockLocation = player.getWorld().getBlockAt(new Location(player.getWorld(), player.getLocation().getBlockX(), player.getLocation().getBlockY() + 2, player.getLocation().getBlockZ())).getLocation();
			
			if(forbidden_item) {
				player.getWorld().getBlockAt(blockLocation).setType(Material.REDSTONE_BLOCK);
				// A punishment string matching no case does nothing here, but the admin notice and
				// the sound below still run.
				switch((String) config.getValue("other.punishment")) {
				case "none":
					break;
				case "send-msg":
					player.sendMessage(Main.PREFIX + ChatColor.RED + "Your inventory contains forbidden items!");
					break;
				case "teleport":
					// Coordinates are read as integers, so the target is a block corner; the
					// defaults send the player to (0, 0, 0) in the world named "world".
					player.teleport(new Location(plugin.getServer().getWorld((String) config.getValue("teleport.world")), 
							(int) config.getValue("teleport.x"), (int) config.getValue("teleport.y"), (int) config.getValue("teleport.z")));
					break;
				case "clear-forbidden-items":
					// remove(Material) clears every stack of that material anywhere in the
					// inventory, not only in the 36 slots scanned above.
					if((boolean) config.getValue("detect.sword"))
						for(Material item : FORBIDDEN_SWORDS) {
							player.getInventory().remove(item);
						}
					if((boolean) config.getValue("detect.bow"))
						for(Material item : FORBIDDEN_BOWS) {
							player.getInventory().remove(item);
						}
					if((boolean) config.getValue("detect.axe"))
						for(Material item : FORBIDDEN_AXES) {
							player.getInventory().remove(item);
						}
					if((boolean) config.getValue("detect.flintandsteel"))
						for(Material item : FORBIDDEN_FLINT_AND_STEEL) {
							player.getInventory().remove(item);
						}
					if(!((String) config.getValue("detect.custom")).isEmpty())
						for(String custom : ((String) config.getValue("detect.custom")).split(",")) {
							Material customMat = Material.getMaterial(custom);
							if(customMat != null) {
								player.getInventory().remove(customMat);
							}
						}
					break;
				}				
				// Every online player with md.admin is told, including the detected player if they
				// hold that permission.
				if((boolean) config.getValue("other.notify-admins")) {
					for(Player tempPlayer : player.getServer().getOnlinePlayers()) {
						if(tempPlayer.hasPermission("md.admin")) {
							tempPlayer.sendMessage(Main.PREFIX + "The inventory from " + ChatColor.GREEN + player.getName() + ChatColor.GRAY + " contains forbidden items.");
						}
					}
				}
				if((boolean) config.getValue("other.sounds")) {
					// On server builds whose Sound enum has no NOTE_BASS constant, the lookup
					// fails at runtime with NoSuchFieldError, and catching it lets detection
					// finish without a sound.
					try {
						player.playSound(player.getLocation(), Sound.NOTE_BASS, 5, 1);
					}catch (NoSuchFieldError e2) {
						//ignored
					}
				}
			}else {
				player.getWorld().getBlockAt(blockLocation).setType(Material.EMERALD_BLOCK);
			}
			
			// A final local copy that the anonymous task can capture, so that a later detection
			// overwriting the shared static cannot change which block this task restores.
			final Location signalLocation = blockLocation;
			// The task runs on the main server thread after 40 ticks and re-arms the frame by
			// turning the block back into iron.
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable( ) {
	            public void run() {
	            	plugin.getServer().getWorld(signalLocation.getWorld().getName()).getBlockAt(signalLocation).setType(Material.IRON_BLOCK);
	            }  
	        }, 40L); //2 Sekunden
		}
	}

}
