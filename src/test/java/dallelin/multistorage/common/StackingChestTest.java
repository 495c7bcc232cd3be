/*
 * Builds stacks of up to three stacking chests and checks that they join, share one 81-slot
 * inventory behind a scrolling screen, open only from allowed faces, link and unlink with a
 * wrench, rotate, split when broken, report stack-wide shapes and animate their doors. place()
 * puts a chest down while sneaking and empties the hand, variant() reads the VARIANT property, and
 * opens() closes any open container, clicks a face and reports whether a ContainerStacking opened.
 * doors() renders all three tiles through the bound renderer and turns each drawn door into a text
 * label for comparison. Each test starts from a fresh game, and the wrench test restores the
 * shared tag it changes.
 */
package dallelin.multistorage.common;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.server.StandInGame;
import net.minecraft.tags.StandInTags;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.fml.StandInLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dallelin.core.client.model.data.ModelProperties;
import dallelin.multistorage.Values;
import dallelin.multistorage.client.gui.GuiStacking;
import dallelin.multistorage.common.block.BlockStacking;
import dallelin.multistorage.common.block.BlockStacking.EnumVariant;
import dallelin.multistorage.common.inventory.ContainerStacking;
import dallelin.multistorage.common.inventory.Slots;
import dallelin.multistorage.common.tileentity.TileEntityStackingChest;

class StackingChestTest
{
	private StandInGame game;
	/**
	 * p0, p1 and p2 are three positions stacked straight up.
	 */
	private final BlockPos p0 = new BlockPos(0, 0, 0), p1 = p0.func_177984_a(), p2 = p1.func_177984_a();

	@BeforeEach
	void start()
	{
		StandInLoader.load("dallelin.multistorage.MultiStorage");
		game = StandInGame.start();
	}

	// Sneaking, so the item is placed instead of the chest below opening
	private void place(BlockPos on, Direction face)
	{
		game.setSneaking(true);
		game.hold(new ItemStack(Values.blockStacking));
		game.use(on, face);
		game.hold(ItemStack.field_190927_a);
		game.setSneaking(false);
	}

	private EnumVariant variant(BlockPos pos)
	{
		return game.world.func_180495_p(pos).func_177229_b(BlockStacking.VARIANT);
	}

	private boolean opens(BlockPos pos, Direction face)
	{
		game.closeContainer();
		game.use(pos, face);
		return game.player.field_71070_bA instanceof ContainerStacking;
	}

	@Test
	void stackJoinsAndSharesOneInventory()
	{
		place(p0, Direction.UP);
		game.setPosition(0.5, 0, 3.5, 90F, 0F); // facing west now: the joining part keeps the stack's north
		place(p0, Direction.UP);
		// Placing on the down face of p0 puts a chest below it, so the stack becomes below, p0 and
		// p1, and the chest at p2 is a fourth.
		place(p0, Direction.DOWN);
		place(p1, Direction.UP);
		BlockPos below = p0.func_177977_b();
		assertEquals(EnumVariant.BOTTOM, variant(below));
		assertEquals(EnumVariant.MIDDLE, variant(p0));
		assertEquals(EnumVariant.TOP, variant(p1));
		assertEquals(EnumVariant.SINGLE, variant(p2), "a fourth chest does not join");
		// Parts placed after the player turned still face north, the direction the first part was
		// placed with.
		assertEquals(Direction.NORTH, game.world.func_180495_p(p1).func_177229_b(BlockStacking.FACING));
		assertEquals(Direction.NORTH, game.world.func_180495_p(below).func_177229_b(BlockStacking.FACING));

		assertTrue(opens(p1, Direction.SOUTH));
		Container container = game.player.field_71070_bA;
		// 81 chest slots followed by the 36 player slots.
		assertEquals(81 + 36, container.field_75151_b.size());
		GuiStacking screen = (GuiStacking) Minecraft.func_71410_x().field_71462_r;
		Container shown = screen.getContainer();
		// With 9 columns, slots 0 to 53 fill the six visible rows, so slot 54 starts hidden until
		// a one-row scroll hides row 0 and shows it.
		assertTrue(shown.func_75139_a(0).func_111238_b());
		assertFalse(shown.func_75139_a(54).func_111238_b());
		screen.func_231043_a_(0, 0, -1); // one row down
		assertFalse(shown.func_75139_a(0).func_111238_b());
		assertTrue(shown.func_75139_a(54).func_111238_b() && shown.func_75139_a(54) instanceof Slots.SlotHideable);

		game.player.field_71071_by.field_70462_a.set(9, new ItemStack(Items.field_151045_i, 20));
		// Container slot 81 is the first player slot, which is player inventory index 9, so the
		// shift-click moves all 20 items into the chest.
		game.clickSlot(81, 0, ClickType.QUICK_MOVE);
		assertTrue(game.player.field_71071_by.field_70462_a.get(9).func_190926_b());
		TileEntityStackingChest bottom = (TileEntityStackingChest) game.world.func_175625_s(below);
		assertEquals(20, bottom.getMultiBlockInventory().func_70301_a(0).func_190916_E(), "every part shows the same inventory");
		assertEquals(81, bottom.getMultiBlockInventory().func_70302_i_());
		game.clickSlot(0, 0, ClickType.QUICK_MOVE);
		// Shift-clicking chest slot 0 sends the 20 items back into player inventory index 8.
		assertEquals(20, game.player.field_71071_by.field_70462_a.get(8).func_190916_E());
	}

	@Test
	void guiOpensOnlyFromFreeFrontOrTop()
	{
		place(p0, Direction.UP);
		place(p0, Direction.UP);
		place(p1, Direction.UP);
		// The front of each part is its south neighbour, and these two are blocked in turn.
		BlockPos front0 = p0.func_177972_a(Direction.SOUTH), front2 = p2.func_177972_a(Direction.SOUTH);
		game.world.func_175656_a(front0, Blocks.field_150348_b.func_176223_P());
		assertFalse(opens(p2, Direction.SOUTH), "top refuses: front of the bottom blocked");
		assertFalse(opens(p0, Direction.UP), "bottom refuses: own front blocked");
		game.world.func_175656_a(front0, Blocks.field_150350_a.func_176223_P());
		game.world.func_175656_a(front2, Blocks.field_150348_b.func_176223_P());
		assertFalse(opens(p0, Direction.SOUTH), "bottom refuses: front of the top blocked");
		assertFalse(opens(p1, Direction.SOUTH), "middle refuses");
		game.world.func_175656_a(front2, Blocks.field_150359_w.func_176223_P());
		assertTrue(opens(p0, Direction.DOWN), "glass is no blockage");
		assertFalse(opens(p1, Direction.EAST), "a side face does not open");
		assertFalse(opens(p1, Direction.NORTH), "nor the back");
	}

	@Test
	void wrenchRotationBreakingAndShapes()
	{
		place(p0, Direction.UP);
		place(p0, Direction.UP);
		place(p1, Direction.UP);
		// Each part reports the whole three-block box relative to itself: from p2 at height 2 the
		// box reaches down by 2 to height 0, and from p0 it reaches up to height 3.
		assertEquals(-2d, shape(p2).field_72338_b);
		assertEquals(3d, shape(p0).field_72337_e);

		// The tag's current members are saved before the test item is added, so the finally block
		// can put them back.
		Item[] wrenches = StandInTags.ITEMS.func_241834_b(new ResourceLocation("forge:tools/wrench")).func_230236_b_().toArray(new Item[0]);
		StandInTags.ITEMS.add("forge:tools/wrench", Items.field_151043_k);
		try
		{
			game.hold(new ItemStack(Items.field_151043_k));
			// x 1 is the east face, and 1.75 lies in the top quarter of p1, which is the part of
			// the click that acts on the link with the part above.
			Vector3d upper = new Vector3d(1, 1.75, 0.5);
			game.use(p1, Direction.EAST, upper); // unlinks the middle from the top
			assertEquals(EnumVariant.TOP, variant(p1));
			assertEquals(EnumVariant.SINGLE, variant(p2));
			// Unlinked, p2 is a single block of height 1 again.
			assertEquals(1d, shape(p2).field_72337_e - shape(p2).field_72338_b);
			game.use(p1, Direction.EAST, upper); // links them again
			assertEquals(EnumVariant.MIDDLE, variant(p1));
			assertEquals(EnumVariant.TOP, variant(p2));
		}
		finally
		{
			StandInTags.ITEMS.remove("forge:tools/wrench"); // as it was
			StandInTags.ITEMS.add("forge:tools/wrench", wrenches);
			game.hold(ItemStack.field_190927_a);
		}

		BlockState middle = game.world.func_180495_p(p1);
		game.world.func_175656_a(p1, middle.rotate(game.world, p1, Rotation.CLOCKWISE_90)); // as the host sets it
		// Rotating only the middle turns all three parts to east.
		for (BlockPos pos : new BlockPos[] { p0, p1, p2 })
			assertEquals(Direction.EAST, game.world.func_180495_p(pos).func_177229_b(BlockStacking.FACING));

		// Breaking the middle leaves both neighbours as separate single chests.
		game.breakBlock(p1);
		assertEquals(EnumVariant.SINGLE, variant(p0));
		assertEquals(EnumVariant.SINGLE, variant(p2));
	}

	private net.minecraft.util.math.AxisAlignedBB shape(BlockPos pos)
	{
		// Only the first box of the collision shape is read.
		return game.world.func_180495_p(pos).func_215700_a(game.world, pos, ISelectionContext.func_216377_a()).func_197756_d().get(0);
	}

	// Each door the bound renderer asks for: the part's variant, the side and the degrees it is turned by
	private List<String> doors()
	{
		List<BlockRendererDispatcher.Drawn> drawn = Minecraft.func_71410_x().func_175602_ab().drawn;
		// The dispatcher's drawn list is cleared so it holds only what this render call draws.
		drawn.clear();
		for (BlockPos pos : new BlockPos[] { p0, p1, p2 })
		{
			TileEntity tile = game.world.func_175625_s(pos);
			// Each tile is rendered with partial tick 1, a fresh matrix and a buffer source that
			// returns null.
			TileEntityRendererDispatcher.field_147556_a.func_147547_b(tile).func_225616_a_(tile, 1F, new MatrixStack(), type -> null, 0, 0);
		}
		for (BlockRendererDispatcher.Drawn d : drawn)
		{
			// With the front on the south, each door keeps its outer front corner in place
			float x = d.modelData().getData(ModelProperties.NBTProperty).func_74767_n("get_door") ? 1F : 0F;
			// Transforming the point (x, 0, 1) must give back x and 1, so the door's corner on the
			// south edge stays where it is while the door swings.
			assertEquals(x, d.pose().get(0, 0) * x + d.pose().get(0, 2) + d.pose().get(0, 3), 1E-5F);
			assertEquals(1F, d.pose().get(2, 0) * x + d.pose().get(2, 2) + d.pose().get(2, 3), 1E-5F);
		}
		return drawn.stream().map(d -> d.state().func_177229_b(BlockStacking.VARIANT).func_176610_l() + (d.modelData().getData(ModelProperties.NBTProperty).func_74767_n("get_door") ? " right " : " left ")
				+ Math.round(Math.toDegrees(Math.atan2(d.pose().get(0, 2), d.pose().get(0, 0))))).distinct().collect(Collectors.toList());
	}

	@Test
	void doorsOpenAndCloseWithThePlayers()
	{
		place(p0, Direction.UP);
		place(p0, Direction.UP);
		place(p1, Direction.UP);
		assertTrue(opens(p0, Direction.SOUTH));
		// Seven ticks leave the doors mid-swing, and fourteen in total open them fully.
		game.tick(7);
		TileEntityStackingChest top = (TileEntityStackingChest) game.world.func_175625_s(p2);
		assertTrue(top.getDoorAngle(1F) > 0F && top.getDoorAngle(1F) < 1F);
		game.tick(7);
		assertEquals(Arrays.asList("bottom left -90", "bottom right 90", "middle left -90", "middle right 90", "top left -90", "top right 90"), doors());
		game.closeContainer();
		// Fourteen ticks after closing, every door is back at 0 degrees.
		game.tick(14);
		assertEquals(Arrays.asList("bottom left 0", "bottom right 0", "middle left 0", "middle right 0", "top left 0", "top right 0"), doors());
	}
}
