/*
 * Tests the visualizer block. Before each test a fresh game is built with a textured stacking
 * chest at chestPos and a visualizer placed against the chest's east face, so at first only the
 * west frame exists. The tests add frames, right-click items onto a frame and into the chest, and
 * left-click frames off. They read back display items, count labels, and the textures and tints
 * that a client tile rebuilds from the server tile's update tag. Labels change only on a timed
 * scan, so scan() waits out that period before ticking. Index 16 of displayItems and displayCount
 * belongs to the west frame.
 */
package dallelin.multistorage.common;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.server.StandInGame;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.StandInLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dallelin.multistorage.Values;
import dallelin.multistorage.common.block.BlockVisualizer;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.misc.EventHandler;
import dallelin.multistorage.common.misc.InventoryWatcher;
import dallelin.multistorage.common.tileentity.TileEntityStackingChest;
import dallelin.multistorage.common.tileentity.TileEntityVisualizer;

class VisualizerTest
{
	private StandInGame game;
	/**
	 * pos is the block east of chestPos, where using the visualizer on the chest's east face puts
	 * it.
	 */
	private final BlockPos chestPos = BlockPos.field_177992_a, pos = chestPos.func_177972_a(Direction.EAST);
	/**
	 * stone and planks are the two textures of both placed blocks; stone is the first one, which
	 * the assertions compare against.
	 */
	private final ItemStack stone = new ItemStack(Blocks.field_150348_b), planks = new ItemStack(Blocks.field_196664_o);
	private TileEntityStackingChest chest;
	private TileEntityVisualizer tile;

	// A stacking chest, and east of it a visualizer placed against it (its frame faces west)
	@BeforeEach
	void place()
	{
		StandInLoader.load("dallelin.multistorage.MultiStorage");
		game = StandInGame.start();
		game.hold(ItemBlockStorageTextured.createStack(Values.blockStacking, stone, planks, EnumStorageLevel.NORMAL));
		game.use(chestPos, Direction.UP);
		// Sneaking, so using the visualizer on the chest places it instead of acting on the chest.
		game.setSneaking(true);
		game.hold(ITextured.textureStack(new ItemStack(Values.blockVisualizer), stone, planks));
		game.use(chestPos, Direction.EAST);
		// Sneaking goes off again, so the tests' right clicks on the visualizer are made standing.
		game.setSneaking(false);
		chest = (TileEntityStackingChest) game.world.func_175625_s(chestPos);
		tile = (TileEntityVisualizer) game.world.func_175625_s(pos);
	}

	private BlockState state()
	{
		return game.world.func_180495_p(pos);
	}

	// The west frame's first label after the next scan (one per 200 ms); the server's packet to the
	// nearby player writes the decoded labels into the shared tile
	private String scan() throws InterruptedException
	{
		// 210 ms is just past the 200 ms scan period, so the next tick always scans; a shorter
		// wait could read the previous label.
		Thread.sleep(210);
		game.tick(1);
		// This is null when the frame shows nothing, as after its display item is knocked off.
		return tile.displayCount[16];
	}

	private ActionResultType hit(Direction face)
	{
		// The player's look is aimed at the same face that is passed to the handler.
		game.lookAt(pos, face);
		return EventHandler.playerLeftClickBlock(game.player, game.world, Hand.MAIN_HAND, pos, face);
	}

	@Test
	void framesDisplayItemsCountsAndClicks() throws Exception
	{
		// Only the face against the chest has a frame at first.
		assertTrue(BlockVisualizer.hasFrameOn(state(), Direction.WEST));
		assertFalse(BlockVisualizer.hasFrameOn(state(), Direction.EAST));
		assertSame(stone.func_77973_b(), tile.getTextureItems(Direction.WEST).getLeft().func_77973_b());

		// A visualizer item used on the top face adds the bottom frame with its textures
		game.hold(ITextured.textureStack(new ItemStack(Values.blockVisualizer), new ItemStack(Blocks.field_150359_w), planks));
		game.use(pos, Direction.UP);
		assertTrue(BlockVisualizer.hasFrameOn(state(), Direction.DOWN));
		// The new bottom frame's first texture is the first texture stack that was held.
		assertSame(Items.field_221650_am, tile.getTextureItems(Direction.DOWN).getLeft().func_77973_b());
		// Adding the frame uses up the one-item stack.
		assertTrue(game.player.func_184614_ca().func_190926_b());

		// Right clicks on the east face act on the west frame: show the item, then put it in the chest
		game.hold(new ItemStack(Blocks.field_150348_b, 64));
		// The first use only sets the display item; the second use, with the same item, moves the
		// whole stack of 64 into chest index 0.
		game.use(pos, Direction.EAST);
		assertSame(stone.func_77973_b(), tile.displayItems[16].func_77973_b());
		game.use(pos, Direction.EAST);
		assertTrue(game.player.func_184614_ca().func_190926_b());
		assertEquals(64, chest.getChest().func_70301_a(0).func_190916_E());
		// The scan then labels the frame with the chest's count of that item, 64.
		assertEquals("64", scan());

		// Left clicks: the display item goes, then the frame (dropped), and a lone empty frame is left to digging
		assertEquals(ActionResultType.SUCCESS, hit(Direction.EAST));
		assertTrue(tile.displayItems[16].func_190926_b());
		assertNull(scan());
		Thread.sleep(260);
		// The second hit removes the now empty frame itself, which drops as an item entity.
		assertEquals(ActionResultType.SUCCESS, hit(Direction.EAST));
		assertFalse(BlockVisualizer.hasFrameOn(state(), Direction.WEST));
		assertTrue(game.world.getEntities().stream().anyMatch(e -> e instanceof ItemEntity));
		assertEquals(ActionResultType.PASS, hit(Direction.UP));
		// A visualizer item on a framed face neither is used nor retextures the frame
		game.hold(ITextured.textureStack(new ItemStack(Values.blockVisualizer), stone, planks));
		game.use(pos, Direction.UP);
		assertSame(Items.field_221650_am, tile.getTextureItems(Direction.DOWN).getLeft().func_77973_b());
		assertEquals(1, game.player.func_184614_ca().func_190916_E());

		// A client tile follows a frame's removal and its new material with its tint
		Minecraft.func_71410_x().func_184125_al().func_186722_a((s, w, p, i) -> 0x3F76E4, Blocks.field_150359_w); // a tinted material
		game.hold(ITextured.textureStack(new ItemStack(Values.blockVisualizer), stone, planks));
		// Puts the west frame back, with stone as its first texture.
		game.use(pos, Direction.EAST);
		// A separate tile on the client world, given only the client world and pos, gets its state
		// from the server tile's update tag.
		TileEntityVisualizer client = new TileEntityVisualizer();
		client.func_226984_a_(game.clientWorld, pos);
		client.handleUpdateTag(state(), tile.func_189517_E_());
		assertEquals(-1, client.getTint(8), "stone has no tint");
		Thread.sleep(260);
		// The frame has no display item, so this one hit removes the frame.
		hit(Direction.EAST);
		client.handleUpdateTag(state(), tile.func_189517_E_());
		// On the client a removed frame shows as an empty first texture.
		assertTrue(client.getTextureItems(Direction.WEST).getLeft().func_190926_b());
		game.hold(ITextured.textureStack(new ItemStack(Values.blockVisualizer), new ItemStack(Blocks.field_150359_w), planks));
		game.use(pos, Direction.EAST);
		client.handleUpdateTag(state(), tile.func_189517_E_());
		// After retexturing with the tinted material, getTint(8) returns the colour registered
		// above.
		assertEquals(0x3F76E4, client.getTint(8));
	}

	@Test
	void countsFollowTheWatcherAndLabelsSurviveEncoding() throws Exception
	{
		game.hold(stone.func_77946_l());
		game.use(pos, Direction.EAST);
		// The chest holds no stone yet, so the label reads "0".
		assertEquals("0", scan());

		// Labels keep three significant digits with a K or M suffix: 1234 gives 1.23K, 12345 gives
		// 12.3K, 123456 gives 123K and 1000000 gives 1.00M, while 999 stays plain.
		int[] counts = { 999, 1234, 12345, 123456, 1000000 };
		String[] labels = { "999", "1.23K", "12.3K", "123K", "1.00M" };

		for (int i = 0; i < counts.length; i++)
		{
			// A slot of a big inventory; unseen until the watcher reports the change
			chest.getChest().getContents()[0] = new ItemStack(Blocks.field_150348_b, counts[i]);
			// Checked only on the first pass: the label keeps its old value until the watcher is
			// called, showing that the scan alone does not recount the chest.
			if (i == 0) assertEquals("0", scan());
			InventoryWatcher.onInventoryChanged(chest);
			assertEquals(labels[i], scan());

			// The sync NBT carries the label to a client tile
			TileEntityVisualizer client = new TileEntityVisualizer();
			// Built without a world, so the update tag alone must carry the label.
			client.handleUpdateTag(state(), tile.func_189517_E_());
			assertEquals(labels[i], client.displayCount[16]);
		}
	}
}
