/*
 * Drives the assembler through its GUI container: the selected option and a template pair in
 * container slots 0 and 1 decide the output shown in slot 2, materials sit in tile storage from
 * slot 6, and taking the output crafts by using them up. Every test starts from open(), which
 * places the block and opens its GUI, and the helpers read and write the shared container, tile
 * and player cursor. Slot numbers mean container slots when passed to clickSlot and tile inventory
 * slots when passed to stored.
 */
package dallelin.multistorage.common;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.List;

import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.server.StandInGame;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dallelin.core.common.inventory.SidedContainer;
import dallelin.multistorage.Values;
import dallelin.multistorage.client.gui.GuiAssembler;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.inventory.ContainerAssembler;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.misc.EnumAssemblerOption;
import dallelin.multistorage.common.tileentity.TileEntityAssembler;

class AssemblerTest
{
	private StandInGame game;
	private ContainerAssembler container;
	private TileEntityAssembler tile;
	/**
	 * Template stacks shared by the tests; they are always copied before going on the cursor, so
	 * clicks never change them.
	 */
	private final ItemStack stone = new ItemStack(Blocks.field_150348_b), planks = new ItemStack(Blocks.field_196664_o);

	// Places the assembler and opens its GUI with an empty hand
	@BeforeEach
	void open()
	{
		StandInLoader.load("dallelin.multistorage.MultiStorage");
		game = StandInGame.start();
		game.hold(new ItemStack(Values.blockAssembler));
		// Two uses at the origin: the first places the assembler, the second clicks the placed
		// block and opens it.
		game.use(BlockPos.field_177992_a, Direction.UP);
		game.use(BlockPos.field_177992_a, Direction.UP);
		// The server player's open container is the assembler's, and its assembler field gives the
		// tile, so later checks read server-side state.
		container = (ContainerAssembler) game.player.field_71070_bA;
		tile = container.assembler;
	}

	private void cursor(ItemStack stack)
	{
		game.player.field_71071_by.func_70437_b(stack);
	}

	/**
	 * Selects the option with its ordinal as button id, then sets both templates by clicking slots
	 * 0 and 1 with copies on the cursor; the cursor is emptied last so the next click starts with
	 * an empty hand.
	 */
	private void pick(EnumAssemblerOption option, ItemStack first, ItemStack second)
	{
		game.clickButton(option.ordinal());
		cursor(first.func_77946_l());
		game.clickSlot(0, 0, ClickType.PICKUP);
		cursor(second.func_77946_l());
		game.clickSlot(1, 0, ClickType.PICKUP);
		cursor(ItemStack.field_190927_a);
	}

	private ItemStack shown()
	{
		// Container slot 2 is the output preview the tests read.
		return container.func_75139_a(2).func_75211_c();
	}

	private ItemStack stored(int slot)
	{
		// Reads the tile's own inventory, not the container's slot numbering.
		return tile.inventory.func_70301_a(slot);
	}

	@Test
	void buttonsTemplatesMaterialsCraftAndSides()
	{
		assertTrue(game.minecraft.field_71462_r instanceof GuiAssembler);
		game.clickButton(EnumAssemblerOption.QUEUE.ordinal());
		assertEquals(EnumAssemblerOption.QUEUE, tile.assemblerOption);
		// The client's container reports the option's ordinal as its output index, showing the
		// choice reached the client.
		assertEquals(EnumAssemblerOption.QUEUE.ordinal(), ((ContainerAssembler) game.clientPlayer.field_71070_bA).getOutputIndex());

		// A held stack leaves a one-item template and stays on the cursor
		cursor(new ItemStack(Blocks.field_150348_b, 5));
		game.clickSlot(0, 0, ClickType.PICKUP);
		assertEquals(1, stored(0).func_190916_E());
		assertEquals(5, game.player.field_71071_by.func_70445_o().func_190916_E());
		cursor(planks.func_77946_l());
		game.clickSlot(1, 0, ClickType.PICKUP);
		cursor(ItemStack.field_190927_a);
		// With nothing in storage yet the output stays empty although both templates are set.
		assertTrue(shown().func_190926_b());

		// Materials shift-clicked from the hotbar into storage
		game.player.field_71071_by.func_70299_a(0, new ItemStack(Blocks.field_150348_b, 3));
		game.player.field_71071_by.func_70299_a(1, new ItemStack(Blocks.field_196664_o, 3));
		// Container slots 41 and 42 take hotbar slots 0 and 1 here; shift-clicking moves each
		// stack of 3 into storage, the stone landing in tile slot 6.
		game.clickSlot(41, 0, ClickType.QUICK_MOVE);
		game.clickSlot(42, 0, ClickType.QUICK_MOVE);
		assertEquals(3, stored(6).func_190916_E());
		assertSame(Values.blockQueue.func_199767_j(), shown().func_77973_b());
		// One craft uses one stone and one plank and yields 2 queues, so the count shown is per
		// craft, not how many the stock allows.
		assertEquals(2, shown().func_190916_E());
		// The output stack carries the first template's item as material 0 and the second's as
		// material 1.
		assertSame(stone.func_77973_b(), ITextured.getMaterial(shown(), 0).func_77973_b());
		assertSame(planks.func_77973_b(), ITextured.getMaterial(shown(), 1).func_77973_b());

		// Taking the result crafts
		game.clickSlot(2, 0, ClickType.PICKUP);
		assertEquals(2, game.player.field_71071_by.func_70445_o().func_190916_E());
		// Storage drops from 3 to 2 of each material, one of each per craft.
		assertEquals(2, stored(6).func_190916_E());
		assertEquals(2, stored(7).func_190916_E());

		// The top side set to the output role hands out crafts and takes nothing
		game.clickSlot(SidedContainer.SIDE_SLOT - Direction.UP.func_176745_a(), 2, ClickType.PICKUP);
		IItemHandler top = tile.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, Direction.UP).orElse(null);
		// The output-role handler exposes 2 slots, hands back an inserted stone whole, and one
		// extraction takes one craft of 2, so stone storage drops from 2 to 1.
		assertEquals(2, top.getSlots());
		assertEquals(1, top.insertItem(0, stone.func_77946_l(), false).func_190916_E());
		assertEquals(2, top.extractItem(0, 64, false).func_190916_E());
		assertEquals(1, stored(6).func_190916_E());

		// An empty hand clears the template
		cursor(ItemStack.field_190927_a);
		game.clickSlot(0, 0, ClickType.PICKUP);
		assertTrue(stored(0).func_190926_b());
		assertTrue(shown().func_190926_b());
	}

	@Test
	void eachOptionValidatesTemplatesAndCountsItsBonus()
	{
		ItemStack chest = new ItemStack(Items.field_221675_bZ), up1 = new ItemStack(Values.itemUpgrade1), up2 = new ItemStack(Values.itemUpgrade2);
		// Rows are read by option ordinal, so their order must follow EnumAssemblerOption: first
		// template, second template, expected output item and expected count per craft.
		Object[][] cases = { { stone, planks, Values.blockVisualizer.func_199767_j(), 6 }, { stone, planks, Values.blockStacking.func_199767_j(), 2 },
				{ stone, planks, Values.blockJunkbox.func_199767_j(), 3 }, { stone, planks, Values.blockQueue.func_199767_j(), 2 },
				{ chest, new ItemStack(Items.field_221650_am), Values.blockChameleon.func_199767_j(), 1 }, { chest, new ItemStack(Items.field_151043_k), Values.itemUpgrade1, 1 },
				{ up1, new ItemStack(Items.field_151045_i), Values.itemUpgrade2, 1 }, { up2, new ItemStack(Items.field_234760_kn_), Values.itemUpgrade3, 1 } };
		ItemStack gold = new ItemStack(Items.field_151043_k);

		for (EnumAssemblerOption option : EnumAssemblerOption.values())
		{
			Object[] c = cases[option.ordinal()];
			tile.inventory.func_70299_a(6, ((ItemStack) c[0]).func_77946_l());
			tile.inventory.func_70299_a(7, ((ItemStack) c[1]).func_77946_l());
			// Each row's templates are also stocked in slots 6 and 7 with gold in slot 8, so an
			// empty output below can only come from a rejected template.
			tile.inventory.func_70299_a(8, gold.func_77946_l());
			pick(option, (ItemStack) c[0], (ItemStack) c[1]);
			// The option's name labels any failure with the row that broke.
			assertSame(c[2], shown().func_77973_b(), option.getName());
			assertEquals(c[3], shown().func_190916_E(), option.getName());
			// Gold fits no option's first slot
			pick(option, gold, (ItemStack) c[1]);
			assertTrue(shown().func_190926_b(), option.getName());
		}
	}

	@Test
	void shiftClickBuffersWhatTheInventoryCannotTake()
	{
		pick(EnumAssemblerOption.STACKING, stone, planks);
		tile.inventory.func_70299_a(6, new ItemStack(Blocks.field_150348_b, 2));
		tile.inventory.func_70299_a(7, new ItemStack(Blocks.field_196664_o, 2));
		for (int slot = 0; slot < 36; slot++) game.player.field_71071_by.func_70299_a(slot, new ItemStack(Items.field_151045_i, 64));
		// Slot 20 gets a copy of the output at 63, room for exactly one more, while every other
		// main slot is full.
		ItemStack almostFull = shown().func_77946_l();
		almostFull.func_190920_e(63);
		game.player.field_71071_by.func_70299_a(20, almostFull);

		// One craft makes 2: one tops slot 20 up to 64 and the other, with nowhere to go, stays in
		// tile slot 4; materials drop from 2 to 1.
		game.clickSlot(2, 0, ClickType.QUICK_MOVE);
		assertEquals(64, game.player.field_71071_by.func_70301_a(20).func_190916_E());
		assertEquals(1, stored(4).func_190916_E());
		assertEquals(1, stored(6).func_190916_E());
		// The result hides while the buffer holds items
		assertTrue(shown().func_190926_b());
		// Picking up the buffered item from container slot 3 empties the buffer, and the output
		// shows 2 again.
		game.clickSlot(3, 0, ClickType.PICKUP);
		assertEquals(2, shown().func_190916_E());
	}

	@Test
	void deconstructReturnsMaterialsAndUpgrades()
	{
		cursor(stone.func_77946_l());
		game.clickSlot(4, 0, ClickType.PICKUP);
		// Plain stone clicked into container slot 4 leaves tile slot 5 empty.
		assertTrue(stored(5).func_190926_b());

		ItemStack chests = ItemBlockStorageTextured.createStack(Values.blockStacking, stone, planks, EnumStorageLevel.UPGRADE1);
		chests.func_190920_e(2);
		cursor(chests);
		game.clickSlot(4, 0, ClickType.PICKUP);
		// One tick lets the assembler take the two chests apart; for two chests with the first
		// upgrade the parts are one stone, one plank and two first upgrades in tile slots 6 to 8.
		game.tick(1);
		assertTrue(stored(5).func_190926_b());
		Item[] items = { stone.func_77973_b(), planks.func_77973_b(), Values.itemUpgrade1 };
		int[] counts = { 1, 1, 2 };
		for (int i = 0; i < 3; i++)
		{
			assertSame(items[i], stored(6 + i).func_77973_b());
			assertEquals(counts[i], stored(6 + i).func_190916_E());
		}

		cursor(new ItemStack(Values.itemUpgrade2));
		game.clickSlot(4, 0, ClickType.PICKUP);
		game.tick(1);
		// The second upgrade is made from a first upgrade and the item in its recipe row, so
		// taking it apart adds one to the two in slot 8, making 3, and puts that item in slot 9.
		assertEquals(3, stored(8).func_190916_E());
		assertSame(Items.field_151045_i, stored(9).func_77973_b());
	}

	@Test
	void screenDrawsTheCraftedResultAsAnEntity()
	{
		pick(EnumAssemblerOption.STACKING, stone, planks);
		tile.inventory.func_70299_a(6, stone.func_77946_l());
		tile.inventory.func_70299_a(7, planks.func_77946_l());
		// The renderer manager records each entity drawn with its pose; clearing first leaves only
		// what this screen render draws.
		List<EntityRendererManager.Drawn> drawn = Minecraft.func_71410_x().func_175598_ae().drawn;
		drawn.clear();
		// The screen is drawn with the mouse at 0, 0 and a partial tick of 1.
		game.minecraft.field_71462_r.func_230430_a_(new MatrixStack(), 0, 0, 1F);
		assertEquals(1, drawn.size());
		// The one entity drawn is an item entity holding a stack that matches the output shown.
		assertTrue(ItemStack.func_77989_b(shown(), ((ItemEntity) drawn.get(0).entity()).func_92059_d()));
		// At the preview's place on the 182 by 194 panel centred in the window, 50 deep
		Matrix4f pose = drawn.get(0).pose();
		// Integer division centres the panel, so for a window 400 wide x is (400 - 182) / 2 + 64 =
		// 173; the translation's z is 50.
		assertArrayEquals(new float[] { (Minecraft.GUI_WIDTH - 182) / 2 + 64, (Minecraft.GUI_HEIGHT - 194) / 2 + 67, 50F }, new float[] { pose.get(0, 3), pose.get(1, 3), pose.get(2, 3) });
	}
}
