/*
 * Drives the queue block through its screen and its side capabilities. The @BeforeEach places the
 * queue at the origin, empties the hand and opens it from the south, so every test starts with the
 * GuiQueue screen and the queue container open. give() writes straight into a player inventory
 * slot, replacing what was there, and slotItem() reads the item shown in a container slot. side()
 * sets a face's role by clicking that face's side slot with the role as the mouse button, then
 * returns the item handler the tile exposes on that face. The tests check insertion at either end,
 * display sync, redstone pulses, per-face roles and the full-queue limit.
 */
package dallelin.multistorage.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.server.StandInGame;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dallelin.core.common.inventory.SidedContainer;
import dallelin.multistorage.Values;
import dallelin.multistorage.client.gui.GuiQueue;
import dallelin.multistorage.common.tileentity.TileEntityQueue;
import dallelin.multistorage.common.tileentity.TileEntityStackingChest;

class QueueChestTest
{
	private StandInGame game;
	private final BlockPos pos = new BlockPos(0, 0, 0);
	private TileEntityQueue tile;

	@BeforeEach
	void start()
	{
		StandInLoader.load("dallelin.multistorage.MultiStorage");
		game = StandInGame.start();
		game.hold(new ItemStack(Values.blockQueue));
		game.use(pos, Direction.UP);
		game.hold(ItemStack.field_190927_a);
		tile = (TileEntityQueue) game.world.func_175625_s(pos);
		game.use(pos, Direction.SOUTH);
	}

	private void give(int slot, Item item, int count)
	{
		game.player.field_71071_by.field_70462_a.set(slot, new ItemStack(item, count));
	}

	private Item slotItem(int slot)
	{
		return game.player.field_71070_bA.func_75139_a(slot).func_75211_c().func_77973_b();
	}

	@Test
	void endsToggleSyncSidesAndPulse()
	{
		GuiQueue screen = (GuiQueue) Minecraft.func_71410_x().field_71462_r;
		give(9, Items.field_151043_k, 5);
		give(10, Items.field_151045_i, 3);
		game.clickSlot(4, 0, ClickType.QUICK_MOVE); // gold into the tail
		// The 182 by 212 background is centred on the screen, and the toggle sits 90 across and 18
		// down from its corner.
		screen.func_231044_a_((Minecraft.GUI_WIDTH - 182) / 2 + 90, (Minecraft.GUI_HEIGHT - 212) / 2 + 18, 0); // order toggle
		assertTrue(tile.insertHead);
		game.clickSlot(5, 0, ClickType.QUICK_MOVE); // diamonds into the head
		// Container slot 1 shows the head entry and slot 3 the tail entry, so the later head
		// insertion is listed first.
		assertEquals(Items.field_151045_i, slotItem(1));
		assertEquals(Items.field_151043_k, slotItem(3));

		screen.setSide(Direction.NORTH, 4); // head, one stack per pulse
		// The sided wrapper keeps one role per face, indexed by the direction's index.
		assertEquals(4, tile.getSidedWrapper().getIndexes()[Direction.NORTH.func_176745_a()]);

		tile.getListQueueDisplay().clear(); // client and server share the tile: only the sync packet refills it
		game.closeContainer();
		game.use(pos, Direction.SOUTH);
		List<ITextComponent> lines = tile.getListQueueDisplay();
		// Two entries give two lines, and the first, the head, starts with its count of 3 followed
		// by a middle dot.
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).getString().startsWith("3\u00b7"));

		game.hold(new ItemStack(Values.blockStacking));
		game.use(pos.func_177972_a(Direction.NORTH), Direction.UP);
		game.hold(ItemStack.field_190927_a);
		// Power on the east neighbour for five ticks moves the head's 3 items into the stacking
		// chest to the north through the north face, after which the former tail entry shows as
		// the head in slot 1.
		game.setPower(pos.func_177972_a(Direction.EAST), 15);
		game.tick(5);
		TileEntityStackingChest target = (TileEntityStackingChest) game.world.func_175625_s(pos.func_177972_a(Direction.NORTH));
		assertEquals(3, target.getChest().func_70301_a(0).func_190916_E());
		assertEquals(Items.field_151043_k, slotItem(1));
	}

	private IItemHandler side(Direction face, int role)
	{
		// Each face has its own side slot, found by subtracting the direction's index from
		// SIDE_SLOT.
		game.clickSlot(SidedContainer.SIDE_SLOT - face.func_176745_a(), role, ClickType.PICKUP);
		return tile.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, face).orElse(null);
	}

	@Test
	void sideWrappersOrderAndFullQueue()
	{
		// From the assertions below, role 6 is tail in, 1 head in, 2 head out and 7 tail out; role
		// -1 on the north face leaves that face without a handler.
		IItemHandler tailIn = side(Direction.UP, 6), headIn = side(Direction.EAST, 1), headOut = side(Direction.DOWN, 2), tailOut = side(Direction.WEST, 7);
		assertNull(side(Direction.NORTH, -1));
		tailIn.insertItem(0, new ItemStack(Items.field_151043_k, 5), false);
		tailIn.insertItem(0, new ItemStack(Items.field_151045_i, 5), false);
		headIn.insertItem(0, new ItemStack(Items.field_221650_am, 5), false);
		// A tail-in face takes items but gives none back.
		assertTrue(tailIn.extractItem(1, 64, false).func_190926_b());
		// A head-out face refuses insertion, so both items come back.
		assertEquals(2, headOut.insertItem(0, new ItemStack(Items.field_151043_k, 2), false).func_190916_E());
		// The queue is now the head-in stack followed by the two tail-in stacks in order; head out
		// takes the first, tail out the last, head out the middle one, and then nothing is left.
		assertEquals(Items.field_221650_am, headOut.extractItem(1, 64, false).func_77973_b());
		assertEquals(Items.field_151045_i, tailOut.extractItem(1, 64, false).func_77973_b());
		assertEquals(Items.field_151043_k, headOut.extractItem(1, 64, false).func_77973_b());
		assertTrue(headOut.extractItem(1, 64, false).func_190926_b());

		// an empty stack at an end of a synced list is no entry, and takes none with it
		tile.getInventoryQueue().setQueueList(new ItemStack[] { ItemStack.field_190927_a, new ItemStack(Items.field_151043_k), new ItemStack(Items.field_151045_i) });
		// The leading empty stack is dropped, so only the two real stacks count.
		assertEquals(2, tile.getInventoryQueue().getFillLevel());

		// 4096 entries of 32 fill the queue, which the final fill level confirms is unchanged
		// after the refused inserts.
		ItemStack[] full = new ItemStack[4096];
		Arrays.setAll(full, i -> new ItemStack(Items.field_151045_i, 32));
		tile.getInventoryQueue().setQueueList(full);
		// The full queue returns the single item untouched.
		assertEquals(1, tailIn.insertItem(0, new ItemStack(Items.field_151043_k), false).func_190916_E());
		give(9, Items.field_151043_k, 5);
		game.clickSlot(4, 0, ClickType.QUICK_MOVE);
		// After the shift-click fails, the stack is picked up from container slot 4 and dropped on
		// queue slot 0, which also refuses it, so all 5 stay on the cursor.
		game.clickSlot(4, 0, ClickType.PICKUP);
		game.clickSlot(0, 0, ClickType.PICKUP);
		assertEquals(5, game.player.field_71071_by.func_70445_o().func_190916_E(), "shift-click and click both refused");
		assertEquals(4096, tile.getInventoryQueue().getFillLevel());
	}
}
