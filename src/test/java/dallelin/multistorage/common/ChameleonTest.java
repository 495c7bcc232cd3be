/*
 * Tests the chameleon block, which takes on another block's looks and behaviour: placed while
 * sneaking it clones the block clicked, and its shape, sound, colour, pick block and clicks then
 * follow that block. Cloning a chameleon, itself included, falls back to the chameleon's own
 * shape, and both the GUI editor and PacketChameleon move the cloned position within a limit of 8.
 */
package dallelin.multistorage.common;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.server.StandInGame;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.fml.StandInLoader;

import org.junit.jupiter.api.Test;

import dallelin.core.common.IColored;
import dallelin.multistorage.Values;
import dallelin.multistorage.client.gui.GuiChameleon;
import dallelin.multistorage.common.inventory.ContainerChameleon;
import dallelin.multistorage.common.network.NetworkHandler;
import dallelin.multistorage.common.network.PacketChameleon;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;

// Positions differ per test: the block remembers sneaking placements per position for two seconds
class ChameleonTest
{
	private StandInGame game = start();
	private final BlockState stone = Blocks.field_150348_b.func_176223_P();

	private static StandInGame start()
	{
		StandInLoader.load("dallelin.multistorage.MultiStorage");
		return StandInGame.start();
	}

	private TileEntityChameleon place(BlockPos on, Direction face, boolean sneak)
	{
		// The new block goes into on itself when that is air, otherwise next to it on the clicked
		// face, which is where its tile is read from.
		BlockPos at = game.world.func_180495_p(on).func_196958_f() ? on : on.func_177972_a(face);
		game.setSneaking(sneak);
		game.hold(new ItemStack(Values.blockChameleon));
		game.use(on, face);
		game.setSneaking(false);
		return (TileEntityChameleon) game.world.func_175625_s(at);
	}

	private VoxelShape shape(BlockPos pos)
	{
		return game.world.func_180495_p(pos).func_215700_a(game.world, pos, ISelectionContext.func_216377_a());
	}

	@Test
	void placedSneakingClonesTheBlockClicked()
	{
		BlockPos s = new BlockPos(1, 0, 0), p = BlockPos.field_177992_a;
		game.world.func_175656_a(s, stone);
		// Placed sneaking against the stone's west face at (1, 0, 0), the chameleon lands at the
		// origin and records the stone's position.
		assertEquals(s, place(s, Direction.WEST, true).getClonedPos());
		BlockState state = game.world.func_180495_p(p);
		assertSame(stone.getSoundType(game.world, s, null), state.getSoundType(game.world, p, null));
		assertEquals(stone.func_215700_a(game.world, s, ISelectionContext.func_216377_a()), shape(p));
		assertEquals(15, state.func_200016_a(game.world, p));
		int colour = Minecraft.func_71410_x().func_184125_al().func_228054_a_(stone, game.world, s, 0);
		// The chameleon's colour at p equals what the block colour handler gives for stone at s.
		assertEquals(colour, ((IColored) state.func_177230_c()).getColorFor(new IColored.Data(game.world, p), 0));
		BlockRayTraceResult hit = new BlockRayTraceResult(Vector3d.func_237489_a_(p), Direction.UP, p, false);
		// Pick block gives stone in survival but the chameleon's own item once the player is
		// creative.
		assertEquals(Blocks.field_150348_b.func_199767_j(), state.getPickBlock(hit, game.world, p, game.player).func_77973_b());
		game.setCreative(true);
		assertEquals(Values.blockChameleon.func_199767_j(), state.getPickBlock(hit, game.world, p, game.player).func_77973_b());
		game.use(p, Direction.UP);
		// The click is passed on to the stone, which opens nothing, so no container is open.
		assertNull(game.player.field_71070_bA, "the click went to the stone");
	}

	@Test
	void chameleonClonesFallBackInsteadOfRecursing()
	{
		BlockPos a = new BlockPos(0, 20, 0), b = a.func_177982_a(1, 0, 0);
		// At y 20 the position is air, so this chameleon goes into a itself, clones nothing, and
		// its shape is kept as the fallback.
		TileEntityChameleon self = place(a, Direction.UP, false);
		VoxelShape fallback = shape(a); // cloning itself
		// Sneaking onto a's east face puts a second chameleon at b, one block east, cloning a.
		assertEquals(a, place(a, Direction.EAST, true).getClonedPos());
		self.setClonedPos(b);
		// Pointing the first at b makes a and b clone each other, and a's shape is then the
		// fallback instead of an endless lookup.
		assertEquals(fallback, shape(a));
		game.hold(new ItemStack(Blocks.field_150348_b));
		game.use(b, Direction.UP);
		// Clicking b with stone held is not passed on to the other chameleon, so b's own GUI
		// opens.
		assertTrue(game.player.field_71070_bA instanceof ContainerChameleon, "not forwarded: the GUI opens");
	}

	@Test
	void sneakingEmptyHandOpensGuiWhoseEditorSetsTheOffset()
	{
		BlockPos s = new BlockPos(1, 40, 0), p = new BlockPos(0, 40, 0);
		game.world.func_175656_a(s, stone);
		TileEntityChameleon tile = place(s, Direction.WEST, true);
		game.setSneaking(true);
		game.use(p, Direction.UP);
		// 12 slots of the chameleon plus the player's 36.
		assertEquals(12 + 36, game.player.field_71070_bA.field_75151_b.size());
		GuiChameleon gui = (GuiChameleon) Minecraft.func_71410_x().field_71462_r;
		// Clicks are aimed relative to the 182 by 195 panel centred in the window.
		int l = (Minecraft.GUI_WIDTH - 182) / 2, t = (Minecraft.GUI_HEIGHT - 195) / 2;
		gui.func_231044_a_(l + 9, t + 88, 0); // edit
		for (int i = 0; i < 9; i++)
			gui.func_231044_a_(l + 63, t + 26, 0); // x + from 1, up to 8
		gui.func_231044_a_(l + 89, t + 58, 0); // y -
		gui.func_231044_a_(l + 135, t + 72, 0); // ok
		// The placement left the offset at x = 1; nine x+ clicks stop at 8 and one y- makes y -1,
		// so the cloned position is p + (8, -1, 0).
		assertEquals(p.func_177982_a(8, -1, 0), tile.getClonedPos());
		// The packet carries three offsets as bytes; the middle one, 9, lies beyond 8, so the
		// whole packet changes nothing.
		NetworkHandler.sendToServer(new PacketChameleon(p, new byte[] { 0, 9, 0 }));
		assertEquals(p.func_177982_a(8, -1, 0), tile.getClonedPos(), "beyond 8 is refused");
		// All offsets 0 point the chameleon back at its own position p.
		NetworkHandler.sendToServer(new PacketChameleon(p, new byte[3]));
		assertEquals(p, tile.getClonedPos());
	}
}
