/*
 * Checks the 0 to 15 value that signal() reads from the block at the origin as two storages fill:
 * a stacking chest filled slot by slot and a queue whose whole list is replaced. Each test places
 * the block through the player, fetches its tile, changes its contents directly and then reads
 * signal() again, and start() rebuilds the game before every test so no placed block carries over.
 */
package dallelin.multistorage.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.server.StandInGame;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.StandInLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dallelin.multistorage.Values;
import dallelin.multistorage.common.inventory.InventoryQueue;
import dallelin.multistorage.common.tileentity.TileEntityQueue;
import dallelin.multistorage.common.tileentity.TileEntityStackingChest;

class ComparatorTest
{
	private StandInGame game;
	private final BlockPos pos = new BlockPos(0, 0, 0);

	@BeforeEach
	void start()
	{
		StandInLoader.load("dallelin.multistorage.MultiStorage");
		game = StandInGame.start();
	}

	private void place(Block block)
	{
		game.hold(new ItemStack(block));
		game.use(pos, Direction.UP);
	}

	private int signal()
	{
		// The state at pos is looked up afresh for both the block and the argument, so the reading
		// always follows whatever block is there now.
		return game.world.func_180495_p(pos).func_177230_c().func_180641_l(game.world.func_180495_p(pos), game.world, pos);
	}

	@Test
	void storageSignalRisesWithContents()
	{
		place(Values.blockStacking);
		TileEntityStackingChest tile = (TileEntityStackingChest) game.world.func_175625_s(pos);
		assertEquals(0, signal());
		tile.getChest().func_70299_a(0, new ItemStack(Items.field_151045_i));
		assertEquals(1, signal());
		// With 14 of 27 slots holding full stacks the reading must be 8, and the next loop fills
		// all 27 to reach 15; a single item already lifts it from 0 to 1.
		for (int slot = 0; slot < 14; slot++) tile.getChest().func_70299_a(slot, new ItemStack(Items.field_151045_i, 64));
		assertEquals(8, signal());
		for (int slot = 0; slot < 27; slot++) tile.getChest().func_70299_a(slot, new ItemStack(Items.field_151045_i, 64));
		assertEquals(15, signal());
	}

	@Test
	void queueFillFormulaEdges()
	{
		place(Values.blockQueue);
		InventoryQueue queue = ((TileEntityQueue) game.world.func_175625_s(pos)).getInventoryQueue();
		assertEquals(0, signal());
		// The item goes into slot 2, not 0, so any occupied entry counts and not just the first.
		queue.func_70299_a(2, new ItemStack(Items.field_151045_i));
		assertEquals(1, signal());
		ItemStack[] stacks = new ItemStack[queue.getMaxSize()];
		Arrays.setAll(stacks, i -> new ItemStack(Items.field_151045_i, 32));
		// Every one of getMaxSize entries holds 32 of this item, which the test treats as full, so
		// 15 is expected.
		queue.setQueueList(stacks);
		assertEquals(15, signal());
		stacks[0].func_190920_e(16); // one entry half full: no longer all full
		// Halving a single entry drops the value to 14, so 15 stands only for a completely full
		// queue.
		assertEquals(14, signal());
	}
}
