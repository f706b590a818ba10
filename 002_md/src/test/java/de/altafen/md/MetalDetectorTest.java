/*
 * Drives the plugin through the org.bukkit Server shown here while System.out is captured, since
 * each message, sound or teleport a player receives is printed as "[name] text". Every test begins
 * with no config file, builds one detector frame in the x=0, z=0 column and sends steve into it
 * holding chosen items. The assertions then read the signal block, the captured text, his
 * inventory and the config file, which the edit helper rewrites between moves.
 */
package de.altafen.md;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the part on the stand-in server as a server does, then drives each job as a player would.
 */
public class MetalDetectorTest {

	/**
	 * Removed before and after each test, so each test begins with no file and the plugin writes
	 * fresh defaults.
	 */
	private static final File CONFIG = new File("plugins\\MetalDetector\\config.yml");

	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private World world;
	private Player steve;

	@Before
	public void start() throws Exception {
		CONFIG.delete();
		// Redirected before load so the banner the plugin prints while enabling lands in out.
		System.setOut(new PrintStream(out, true));
		server = new Server();
		server.load(getClass().getClassLoader());
		world = server.getWorld("world");
		// The frame is bedrock at 64, iron at 65 to stand on, and the signal at 68, two above feet
		// at 66.
		setBlock(64, BEDROCK);
		setBlock(65, IRON_BLOCK);
		setBlock(68, IRON_BLOCK);
		// Operators have every permission and only admin is one, so admin alone receives notices.
		steve = server.join("steve", false);
		server.join("admin", true);
	}

	@After
	public void stop() {
		System.setOut(console);
		CONFIG.delete();
	}

	private void setBlock(int y, Material type) {
		world.getBlockAt(new Location(world, 0, y, 0)).setType(type);
	}

	private Material signal() {
		return world.getBlockAt(new Location(world, 0, 68, 0)).getType();
	}

	/** Lets the signal turn back to iron, gives steve the items and moves him into the frame; returns what was printed. */
	private String moveIn(Material... items) {
		// Forty ticks first, so a signal changed by an earlier move is back to iron.
		server.getScheduler().tick(40);
		for (Material item : items) {
			steve.getInventory().addItem(new ItemStack(item));
		}
		out.reset();
		steve.move(new Location(world, 0.5, 66, 0.5));
		return out.toString();
	}

	private List<Material> inventory() {
		List<Material> types = new ArrayList<>();
		for (int i = 0; i < 36; i++) {
			if (steve.getInventory().getItem(i) != null) {
				types.add(steve.getInventory().getItem(i).getType());
			}
		}
		return types;
	}

	private String config() throws IOException {
		return new String(Files.readAllBytes(CONFIG.toPath()), UTF_8);
	}

	private void edit(String from, String to) throws IOException {
		String text = config();
		// Stops the test if the text is absent instead of silently saving an unchanged file; every
		// occurrence is replaced.
		assertTrue(text.contains(from));
		Files.write(CONFIG.toPath(), text.replace(from, to).getBytes(UTF_8));
	}

	@Test
	public void startWritesHeaderAndDefaultsAndKeepsAnExistingFile() throws Exception {
		assertTrue(out.toString().contains("MetalDetector - All Rights Reserved"));
		String text = config();
		assertTrue(text.startsWith("# MetalDetector\n# by Example_Author\n"));
		assertTrue(text.contains("# teleport: teleports the player to the position, which was specified in the config (recommended)\n"));
		assertTrue(text.endsWith("\ndetect:\n  bow: true\n  sword: true\n  axe: false\n  flintandsteel: false\n"
				+ "  custom: STONE_PICKAXE,IRON_PICKAXE\nother:\n  punishment: none\n  notify-admins: true\n  sounds: true\n"
				+ "teleport:\n  world: world\n  x: 0\n  y: 0\n  z: 0\n"));

		// Loaded over this partial file, the plugin adds neither defaults nor the custom and
		// teleport keys.
		Files.write(CONFIG.toPath(), "other:\n  sounds: false\n".getBytes(UTF_8));
		new Server().load(getClass().getClassLoader());
		assertEquals("other:\n  sounds: false\n", config());
	}

	@Test
	public void enabledGroupTurnsRedTellsOnlyAdminsSoundsAndIronReturnsAfter40Ticks() {
		String seen = moveIn(DIRT, IRON_SWORD);
		assertEquals(REDSTONE_BLOCK, signal());
		assertEquals("[admin] [MetalDetector] The inventory from steve contains forbidden items.\n[steve] sound NOTE_BASS\n",
				seen);
		assertEquals(Arrays.asList(DIRT, IRON_SWORD), inventory());

		// A second frame passed within the 40 ticks turns back to iron too, and so does the first.
		Location second = new Location(world, 5, 68, 0);
		world.getBlockAt(new Location(world, 5, 64, 0)).setType(BEDROCK);
		world.getBlockAt(new Location(world, 5, 65, 0)).setType(IRON_BLOCK);
		world.getBlockAt(second).setType(IRON_BLOCK);
		server.join("alex", false).move(new Location(world, 5.5, 66, 0.5));
		assertEquals(EMERALD_BLOCK, world.getBlockAt(second).getType());

		// Both frames changed at the same tick, so at 39 ticks both still show their colour and
		// the 40th tick reverts both.
		server.getScheduler().tick(39);
		assertEquals(REDSTONE_BLOCK, signal());
		server.getScheduler().tick(1);
		assertEquals(IRON_BLOCK, signal());
		assertEquals(IRON_BLOCK, world.getBlockAt(second).getType());
	}

	@Test
	public void disabledGroupTurnsEmeraldAndAnEditAppliesAtTheNextMove() throws Exception {
		for (int i = 0; i < 35; i++) {
			steve.getInventory().addItem(new ItemStack(DIRT));
		}
		// The axe lies in the last slot, 35.
		assertEquals("", moveIn(IRON_AXE));
		// Axes are off by default, so the move printed nothing and the signal is emerald; slots 0
		// to 34 hold dirt so the scan must reach slot 35.
		assertEquals(EMERALD_BLOCK, signal());

		edit("axe: false", "axe: true");
		moveIn();
		assertEquals(REDSTONE_BLOCK, signal());
	}

	@Test
	public void nothingHappensOutsideAFrame() {
		setBlock(64, DIRT);
		assertEquals("", moveIn(BOW));
		assertEquals(IRON_BLOCK, signal());
	}

	@Test
	public void punishments() throws Exception {
		edit("punishment: none", "punishment: send-msg");
		assertTrue(moveIn(IRON_SWORD).startsWith("[steve] [MetalDetector] Your inventory contains forbidden items!\n"));

		edit("send-msg", "clear-forbidden-items");
		// The bow, the wood sword and the iron pickaxe, a default custom item, are cleared, while
		// dirt and flint and steel, whose group is off, stay.
		moveIn(BOW, DIRT, WOOD_SWORD, FLINT_AND_STEEL, IRON_PICKAXE);
		assertEquals(Arrays.asList(DIRT, FLINT_AND_STEEL), inventory());

		// A custom item alone is found and cleared; an unknown name is skipped.
		edit("custom: STONE_PICKAXE,IRON_PICKAXE", "custom: NO_SUCH_ITEM,STONE_PICKAXE");
		// The iron pickaxe has left the list and moveIn's ticks have reset the signal, so red here
		// comes from the stone pickaxe.
		moveIn(STONE_PICKAXE);
		assertEquals(REDSTONE_BLOCK, signal());
		assertEquals(Arrays.asList(DIRT, FLINT_AND_STEEL), inventory());

		edit("clear-forbidden-items", "teleport");
		edit("x: 0", "x: 7");
		edit("notify-admins: true\n  sounds: true", "notify-admins: false\n  sounds: false");
		// The target comes from the teleport section and the coordinates print as doubles, so x 7
		// shows as 7.0; with notices and sounds off this is the only line.
		assertEquals("[steve] teleported to world 7.0 0.0 0.0\n", moveIn(BOW));
		assertEquals(7, steve.getLocation().getBlockX());
	}

	@Test
	public void mdAnswers() {
		assertTrue(server.dispatchCommand(steve, "md"));
		assertTrue(out.toString().contains("[steve] [MetalDetector] A detector is bedrock, an iron block on it"));
	}
}
