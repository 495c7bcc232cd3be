/*
 * Calls the mod's EventHandler and InventoryWatcher entry points directly with a started game's
 * players and worlds. The first test checks what clicks and inventory changes do to a visualizer
 * stacked on a stacking chest, and how a wrench selects a chameleon's clone target. hit(pos)
 * builds the top-face hit used by every right click here. The second test reads the mixin config
 * resource and loads each listed class by name, so a renamed mixin or a config entry with no class
 * fails.
 */
package dallelin.multistorage.common.misc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.util.*;

import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.minecraft.block.Blocks;
import net.minecraft.item.*;
import net.minecraft.server.StandInGame;
import net.minecraft.tags.StandInTags;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.fml.StandInLoader;

import dallelin.multistorage.Values;
import dallelin.multistorage.common.tileentity.*;

// The mixins are not woven in the stand-in: what they call is called here
class ClickRoutingTest
{
	/**
	 * Every right click the tests make is on the top face, at this hit vector.
	 */
	private static BlockRayTraceResult hit(BlockPos pos)
	{
		return new BlockRayTraceResult(Vector3d.func_237489_a_(pos), Direction.UP, pos, false);
	}

	@Test
	void clicksAndInventoryChangesReachTheMod()
	{
		StandInLoader.load("dallelin.multistorage.MultiStorage");
		StandInGame game = StandInGame.start();
		// Three blocks stack upward at z 43: a stone floor, the chest on it, and the visualizer on
		// the chest.
		BlockPos floor = new BlockPos(0, 0, 43), chest = floor.func_177984_a(), visualizer = chest.func_177984_a();
		game.world.func_175656_a(floor, Blocks.field_150348_b.func_176223_P());
		game.hold(new ItemStack(Values.blockStacking));
		game.use(floor, Direction.UP);
		// Sneaking, so using the visualizer on the chest places it on top rather than acting on
		// the chest.
		game.setSneaking(true);
		game.hold(new ItemStack(Values.blockVisualizer));
		game.use(chest, Direction.UP);
		game.setSneaking(false);
		TileEntityVisualizer tile = (TileEntityVisualizer) game.world.func_175625_s(visualizer);

		// clicks on the top face act on the frame facing the chest; off-hand hits fail
		game.lookAt(visualizer, Direction.UP);
		game.hold(new ItemStack(Items.field_151045_i));
		// The frame that faces down onto the chest keeps its entries at index 0.
		assertEquals(ActionResultType.SUCCESS, EventHandler.playerRightClickBlock(game.player, game.world, Hand.MAIN_HAND, hit(visualizer)));
		assertSame(Items.field_151045_i, tile.displayItems[0].func_77973_b());
		assertEquals(ActionResultType.FAIL, EventHandler.playerLeftClickBlock(game.player, game.world, Hand.OFF_HAND, visualizer, Direction.UP));
		assertFalse(tile.displayItems[0].func_190926_b());
		assertEquals(ActionResultType.SUCCESS, EventHandler.playerLeftClickBlock(game.player, game.world, Hand.MAIN_HAND, visualizer, Direction.UP));
		assertTrue(tile.displayItems[0].func_190926_b());

		// a change in the watched chest flags the frame facing it; other tiles flag nothing
		Arrays.fill(tile.labelsNeedsUpdating, false);
		InventoryWatcher.onInventoryChanged(tile);
		assertArrayEquals(new boolean[6], tile.labelsNeedsUpdating);
		InventoryWatcher.onInventoryChanged(game.world.func_175625_s(chest));
		// Only index 0, the frame facing down onto the chest, is flagged.
		assertArrayEquals(new boolean[] { true, false, false, false, false, false }, tile.labelsNeedsUpdating);

		// wrench selection, sneaking: a self-cloning chameleon, then the target; only the client tracks it
		BlockPos chameleon = new BlockPos(4, 1, 43), target = new BlockPos(6, 1, 43);
		game.world.func_175656_a(chameleon.func_177977_b(), Blocks.field_150348_b.func_176223_P());
		game.hold(new ItemStack(Values.blockChameleon));
		game.use(chameleon.func_177977_b(), Direction.UP);
		// A new item only gets the wrench tag, so the handler must recognise any item tagged
		// forge:tools/wrench, not one fixed item.
		Item wrench = new Item(new Item.Properties());
		StandInTags.ITEMS.add("forge:tools/wrench", wrench);
		game.hold(new ItemStack(wrench));
		game.setSneaking(true);
		// Reset because CHAMELEON is static and can keep a selection from an earlier test in the
		// same JVM.
		EventHandler.CHAMELEON = null;
		assertEquals(ActionResultType.FAIL, EventHandler.playerRightClickBlock(game.player, game.world, Hand.MAIN_HAND, hit(chameleon)));
		assertNull(EventHandler.CHAMELEON);
		EventHandler.playerRightClickBlock(game.clientPlayer, game.clientWorld, Hand.MAIN_HAND, hit(chameleon));
		assertEquals(chameleon, EventHandler.CHAMELEON);
		// The second client click, on another position, finishes the selection: it clears
		// CHAMELEON and sets the cloned position on the server world's chameleon tile.
		assertEquals(ActionResultType.FAIL, EventHandler.playerRightClickBlock(game.clientPlayer, game.clientWorld, Hand.MAIN_HAND, hit(target)));
		assertNull(EventHandler.CHAMELEON);
		assertEquals(target, ((TileEntityChameleon) game.world.func_175625_s(chameleon)).getClonedPos());
	}

	@Test
	void mixinConfigNamesTheThreeMixins() throws Exception
	{
		// Read from the root of the test classpath; if the resource is missing,
		// getResourceAsStream returns null and the reader constructor throws.
		JsonObject json = new Gson().fromJson(new InputStreamReader(getClass().getResourceAsStream("/multistorage.mixins.json")), JsonObject.class);
		List<String> names = new ArrayList<>();
		json.getAsJsonArray("mixins").forEach(name -> names.add(name.getAsString()));
		json.getAsJsonArray("client").forEach(name -> names.add(name.getAsString()));
		// Order counts: the server entries from the mixins array come first, then the client ones.
		assertEquals(Arrays.asList("MS_InventoryWatcher", "MS_FabricInteractEvents$_Server", "MS_FabricInteractEvents$_Client"), names);
		for (String name : names)
			Class.forName("dallelin.multistorage.mixins." + name);
	}
}
