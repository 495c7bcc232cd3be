/*
 * Draws line overlays on the block under the cursor while a wrench is held in the main hand,
 * hooked into Forge's block highlight event. At most one overlay is drawn per event, chosen in
 * this order. A stored chameleon position in EventHandler.CHAMELEON gives boxes around it and the
 * target, joined by a line. Otherwise a sneaking player looking at a chameleon block that copies
 * another chameleon block sees a two-square glyph, and a side face of a stacking block shows
 * either a rotate glyph or a link/unlink glyph. Face glyphs are written as face-local pixel
 * coordinates from 0 to 16. addSidedLine maps them onto the face plane, and add scales them by
 * 1/16 from a camera-relative block corner.
 */
package dallelin.multistorage.client.misc;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.DrawHighlightEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import dallelin.core.client.render.CustomRenderType;
import dallelin.core.common.Function;
import dallelin.core.common.ToolHelper;
import dallelin.multistorage.common.block.BlockChameleon;
import dallelin.multistorage.common.block.BlockStacking;
import dallelin.multistorage.common.misc.EventHandler;
import dallelin.multistorage.common.misc.StackingLinkHelper;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;

/**
 * Instances keep no fields; the only shared state they touch is the static EventHandler.CHAMELEON
 * position, which the handler reads and clears.
 */
@OnlyIn(value = Dist.CLIENT)
public class LinkOverlay
{
	/**
	 * Every overlay branch needs a main-hand wrench, a non-air target and a position inside the
	 * world border. The branches exclude each other, and a stored chameleon position takes
	 * priority over the block-type checks.
	 */
	@SubscribeEvent
	public void drawBlockHighlightEvent(DrawHighlightEvent.HighlightBlock event)
	{
		// With no client player, for example before a world is joined, nothing is drawn.
		PlayerEntity player = Minecraft.func_71410_x().field_71439_g;
		if (player == null || event.getTarget() == null) return;

		// When the held item is not a wrench, the else branch sets the stored chameleon position
		// to null, so the offset overlay stops as soon as another item is held.
		if (ToolHelper.isWrench(player.func_184614_ca()))
		{
			World world = player.func_130014_f_();
			Function.BlockInfo info = new Function.BlockInfo(world, event.getTarget());

			if (!info.state.func_196958_f() && world.func_175723_af().func_177746_a(info.pos))
			{
				IRenderTypeBuffer buffers = event.getBuffers();

				// Uses the depthless line type here, while the other overlays take the ordinary
				// line type.
				if (EventHandler.CHAMELEON != null)
					renderChameleonOffset(player, info, event.getMatrix(), buffers.getBuffer(CustomRenderType.getDepthlessLines(4D)), event.getInfo().func_216785_c());
				else if (info.state.func_177230_c() instanceof BlockChameleon)
				{
					TileEntity tile = world.func_175625_s(info.pos);

					// Drawn only while sneaking, and only when the tile entity's cloned state is
					// itself a chameleon block; any other tile draws nothing.
					if (player.func_225608_bj_() && tile instanceof TileEntityChameleon && ((TileEntityChameleon) tile).getClonedState().func_177230_c() instanceof BlockChameleon)
						renderChameleonOverlay(info, event.getMatrix(), buffers.getBuffer(CustomRenderType.getLines(8D)), event.getInfo().func_216785_c());
				}
				else if (info.face.func_176740_k() != Direction.Axis.Y && info.state.func_177230_c() instanceof BlockStacking)
					renderOverlay(player, world, info, event.getPartialTicks(), event.getMatrix(), buffers.getBuffer(CustomRenderType.getLines(4D)), event.getInfo().func_216785_c());
			}
		}
		else
			EventHandler.CHAMELEON = null;
	}

	/**
	 * Turns a block's minimum corner into a camera-relative origin for the glyph vertices; e.g.
	 * block (10,64,-3) with the camera at (10.5,65.62,-2) gives (-0.5,-1.62,-1).
	 * renderChameleonOffset reaches the same result by translating the matrix instead.
	 */
	private static Vector3d getRenderVector(BlockPos pos, Vector3d projectedView)
	{
		return new Vector3d(pos.func_177958_n() - projectedView.field_72450_a, pos.func_177956_o() - projectedView.field_72448_b, pos.func_177952_p() - projectedView.field_72449_c);
	}

	private void renderOverlay(PlayerEntity player, World world, Function.BlockInfo info, float partialTicks, MatrixStack matrixStack, IVertexBuilder renderer, Vector3d projectedView)
	{
		// Face depth in pixel units, 0.01 beyond the min (0) or max (16) plane of the hit face, so
		// the lines sit just off the face plane rather than on it.
		double faceOffset = (info.face.func_176743_c() == Direction.AxisDirection.NEGATIVE) ? -0.01D : 16.01D;

		if (player.func_225608_bj_())
			renderRotate(matrixStack, renderer, getRenderVector(info.pos, projectedView), info.face, faceOffset);
		else
		{
			// Height of the hit inside the block; above 0.5 selects the upper half, e.g. a hit at
			// y 64.7 on block y 64 gives 0.7, so upper.
			boolean upper = (info.vec.field_72448_b - info.pos.func_177956_o()) > 0.5D;
			BlockStacking.EnumVariant current = info.state.func_177229_b(BlockStacking.VARIANT);

			// Nothing is drawn when changedLink yields an empty Optional.
			StackingLinkHelper.changedLink(info.state, world, info.pos, upper).ifPresent(changed ->
			{
				// Unlink covers a MIDDLE block changing to anything else, or a TOP or BOTTOM block
				// changing to SINGLE; every other change draws the joined glyph.
				boolean unlink = (current == BlockStacking.EnumVariant.MIDDLE && changed != BlockStacking.EnumVariant.MIDDLE) ||
						((current == BlockStacking.EnumVariant.TOP || current == BlockStacking.EnumVariant.BOTTOM) &&
								changed == BlockStacking.EnumVariant.SINGLE);

				// The glyph spans z 1 to 15 around 8, and side faces draw height as 16 minus z. A
				// shift of -8 therefore centres it on the block's top edge (16 - (8 - 8) = 16),
				// and +8 centres it on the bottom edge (16 - 16 = 0).
				renderLinking(matrixStack, renderer, getRenderVector(info.pos, projectedView), info.face, faceOffset, upper ? -8D : 8D, unlink);
			});
		}
	}

	/**
	 * Draws three closed four-segment outlines across the face at the given depth, with no
	 * vertical shift.
	 */
	private void renderRotate(MatrixStack matrixStack, IVertexBuilder renderer, Vector3d pos, Direction side, double depth)
	{
		addSidedLine(matrixStack, renderer, pos, 3.0D, 5.5D, 4.0D, 8.5D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 4.0D, 8.5D, 1.0D, 7.5D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 1.0D, 7.5D, 2.5D, 7.0D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 2.5D, 7.0D, 3.0D, 5.5D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 7.0D, 7.0D, 10.0D, 8.5D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 10.0D, 8.5D, 7.0D, 10.0D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 7.0D, 10.0D, 7.7D, 8.5D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 7.7D, 8.5D, 7.0D, 7.0D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 12.0D, 7.0D, 15.0D, 6.0D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 15.0D, 6.0D, 14.0D, 9.0D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 14.0D, 9.0D, 13.5D, 7.5D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 13.5D, 7.5D, 12.0D, 7.0D, depth, side);
	}

	/**
	 * Builds the glyph from three bands along z: a lower band of two nested outlines (z about 1 to
	 * 7), a middle band chosen by unlink (z 6 to 10), and an upper band (z about 9 to 15). zShift
	 * is added to each z before it is mapped to the face.
	 */
	private void renderLinking(MatrixStack matrixStack, IVertexBuilder renderer, Vector3d pos, Direction side, double depth, double zShift, boolean unlink)
	{
		addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 5.0D, 6.5D, 5.0D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 5.0D, 6.5D, 1.0D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 1.0D, 9.5D, 1.0D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 1.0D, 9.5D, 5.0D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 5.0D, 8.5D, 5.0D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 4.5D, 7.0D, 4.5D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.0D, 4.5D, 7.0D, 1.5D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.0D, 1.5D, 9.0D, 1.5D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 9.0D, 1.5D, 9.0D, 4.5D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 9.0D, 4.5D, 8.5D, 4.5D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 4.0D, 8.5D, 4.0D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 8.5D, 4.0D, 8.5D, 7.0D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 8.5D, 7.0D, 7.5D, 7.0D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 7.0D, 7.5D, 4.0D, zShift, depth, side);

		// The unlink middle draws two separate closed outlines at x 5.5 to 6.5 and 9.5 to 10.5,
		// with nothing between them. The joined middle instead draws open lines reaching in to x
		// 7.5 and 8.5.
		if (unlink)
		{
			addShiftedSidedLine(matrixStack, renderer, pos, 5.5D, 6.0D, 6.5D, 6.0D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 6.0D, 6.5D, 6.5D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 6.5D, 6.0D, 6.5D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 6.0D, 6.5D, 6.0D, 9.5D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 6.0D, 9.5D, 6.5D, 9.5D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 9.5D, 6.5D, 10.0D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 10.0D, 5.5D, 10.0D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 5.5D, 10.0D, 5.5D, 6.0D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 6.0D, 10.5D, 6.0D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 10.5D, 6.0D, 10.5D, 10.0D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 10.5D, 10.0D, 9.5D, 10.0D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 10.0D, 9.5D, 9.5D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 9.5D, 10.0D, 9.5D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 10.0D, 9.5D, 10.0D, 6.5D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 10.0D, 6.5D, 9.5D, 6.5D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 6.5D, 9.5D, 6.0D, zShift, depth, side);
		}
		else
		{
			addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 10.0D, 6.5D, 10.0D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 10.0D, 6.5D, 6.0D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 6.0D, 7.5D, 6.0D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 8.5D, 6.0D, 9.5D, 6.0D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 6.0D, 9.5D, 10.0D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 10.0D, 8.5D, 10.0D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 9.5D, 7.0D, 9.5D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 7.0D, 9.5D, 7.0D, 6.5D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 7.0D, 6.5D, 7.5D, 6.5D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 8.5D, 6.5D, 9.0D, 6.5D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 9.0D, 6.5D, 9.0D, 9.5D, zShift, depth, side);
			addShiftedSidedLine(matrixStack, renderer, pos, 9.0D, 9.5D, 8.5D, 9.5D, zShift, depth, side);
		}

		// The upper band mirrors the lower band's shape, offset 8 pixels higher in z.
		addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 9.0D, 8.5D, 9.0D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 8.5D, 9.0D, 8.5D, 12.0D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 8.5D, 12.0D, 7.5D, 12.0D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 12.0D, 7.5D, 9.0D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 11.0D, 6.5D, 11.0D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 11.0D, 6.5D, 15.0D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 6.5D, 15.0D, 9.5D, 15.0D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 15.0D, 9.5D, 11.0D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 9.5D, 11.0D, 8.5D, 11.0D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.5D, 11.5D, 7.0D, 11.5D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.0D, 11.5D, 7.0D, 14.5D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 7.0D, 14.5D, 9.0D, 14.5D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 9.0D, 14.5D, 9.0D, 11.5D, zShift, depth, side);
		addShiftedSidedLine(matrixStack, renderer, pos, 9.0D, 11.5D, 8.5D, 11.5D, zShift, depth, side);
	}

	/**
	 * Draws two overlapping 3.5-pixel squares on the hit face; the second is shifted by -2.5 in x
	 * and +2.5 in z.
	 */
	private void renderChameleonOverlay(Function.BlockInfo info, MatrixStack matrixStack, IVertexBuilder renderer, Vector3d projectedView)
	{
		Vector3d pos = getRenderVector(info.pos, projectedView);
		Direction side = info.face;
		// Puts the plane inside the block, 4.4 pixels in from whichever face was hit (16 - 4.4 =
		// 11.6), unlike renderOverlay's 0.01 outside offset.
		double depth = (side.func_176743_c() == Direction.AxisDirection.NEGATIVE) ? 4.4D : 11.6D;
		addSidedLine(matrixStack, renderer, pos, 7.5D, 8.5D, 7.5D, 5.0D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 7.5D, 5.0D, 11.0D, 5.0D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 11.0D, 5.0D, 11.0D, 8.5D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 11.0D, 8.5D, 7.5D, 8.5D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 8.5D, 7.5D, 8.5D, 11.0D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 8.5D, 11.0D, 5.0D, 11.0D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 5.0D, 11.0D, 5.0D, 7.5D, depth, side);
		addSidedLine(matrixStack, renderer, pos, 5.0D, 7.5D, 8.5D, 7.5D, depth, side);
	}

	/**
	 * Works in absolute world coordinates. The stack is pushed and translated by minus the camera
	 * position, so addBox and addLine can pass block coordinates with a null origin. It is popped
	 * again at the end, leaving the event's matrix as it was.
	 */
	private void renderChameleonOffset(PlayerEntity player, Function.BlockInfo info, MatrixStack matrixStack, IVertexBuilder renderer, Vector3d projectedView)
	{
		BlockPos pos = info.pos;
		// Only whether the returned array is null is used; it becomes the rotate flag, which in
		// add's null-origin branch turns the colour from red to yellow.
		byte[] posShift = EventHandler.getOffset(pos, player, true);

		matrixStack.func_227860_a_();
		matrixStack.func_227861_a_(-projectedView.field_72450_a, -projectedView.field_72448_b, -projectedView.field_72449_c);

		// A negative shift shrinks the box, giving the stored chameleon position an inset cube
		// from +0.275 to +0.725 on each axis. The target gets a cube 0.01 larger on every side.
		addBox(matrixStack, renderer, null, EventHandler.CHAMELEON, -0.275D, posShift != null);
		addBox(matrixStack, renderer, null, pos, 0.01D, posShift != null);
		// Connects the centres of the two blocks, each at its corner plus 0.5.
		addLine(matrixStack, renderer, null, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, EventHandler.CHAMELEON.func_177958_n() + 0.5D, EventHandler.CHAMELEON.func_177956_o() + 0.5D, EventHandler.CHAMELEON.func_177952_p() + 0.5D, posShift != null);

		matrixStack.func_227861_a_(0, 0, 0);
		matrixStack.func_227865_b_();
	}

	/**
	 * Grows the unit cube at blockPos by shift on every side; e.g. shift 0.01 at (0,0,0) spans
	 * -0.01 to 1.01.
	 */
	private void addBox(MatrixStack matrixStack, IVertexBuilder renderer, Vector3d pos, BlockPos blockPos, double shift, boolean rotate)
	{
		addBox(matrixStack, renderer, pos, blockPos.func_177958_n() - shift, blockPos.func_177956_o() - shift, blockPos.func_177952_p() - shift, blockPos.func_177958_n() + 1.0D + shift, blockPos.func_177956_o() + 1.0D + shift, blockPos.func_177952_p() + 1.0D + shift, rotate);
	}

	/**
	 * Emits the 12 edges of the axis-aligned box: four at y1, four at y2 and four vertical ones.
	 */
	private void addBox(MatrixStack matrixStack, IVertexBuilder renderer, Vector3d pos, double x1, double y1, double z1, double x2, double y2, double z2, boolean rotate)
	{
		addLine(matrixStack, renderer, pos, x1, y1, z1, x2, y1, z1, rotate);
		addLine(matrixStack, renderer, pos, x1, y1, z2, x2, y1, z2, rotate);
		addLine(matrixStack, renderer, pos, x1, y1, z1, x1, y1, z2, rotate);
		addLine(matrixStack, renderer, pos, x2, y1, z1, x2, y1, z2, rotate);

		addLine(matrixStack, renderer, pos, x1, y2, z1, x2, y2, z1, rotate);
		addLine(matrixStack, renderer, pos, x1, y2, z2, x2, y2, z2, rotate);
		addLine(matrixStack, renderer, pos, x1, y2, z1, x1, y2, z2, rotate);
		addLine(matrixStack, renderer, pos, x2, y2, z1, x2, y2, z2, rotate);

		addLine(matrixStack, renderer, pos, x1, y1, z1, x1, y2, z1, rotate);
		addLine(matrixStack, renderer, pos, x1, y1, z2, x1, y2, z2, rotate);
		addLine(matrixStack, renderer, pos, x2, y1, z1, x2, y2, z1, rotate);
		addLine(matrixStack, renderer, pos, x2, y1, z2, x2, y2, z2, rotate);
	}

	/**
	 * Adds zShift to both z coordinates, moving the segment along the face's second axis.
	 */
	private void addShiftedSidedLine(MatrixStack matrixStack, IVertexBuilder renderer, Vector3d pos, double x1, double z1, double x2, double z2, double zShift, double depth, Direction facing)
	{
		addSidedLine(matrixStack, renderer, pos, x1, z1 + zShift, x2, z2 + zShift, depth, facing);
	}

	/**
	 * Maps a segment in face-local pixels onto the plane at depth. On UP and DOWN, x and z are
	 * used directly at height depth. On side faces z becomes height as 16 - z, so larger z sits
	 * lower, and x runs along the face, mirrored as 16 - x on NORTH and EAST. Every call here
	 * passes rotate as false.
	 */
	private void addSidedLine(MatrixStack matrixStack, IVertexBuilder renderer, Vector3d pos, double x1, double z1, double x2, double z2, double depth, Direction facing)
	{
		switch (facing)
		{
			case DOWN:
			case UP:
				addLine(matrixStack, renderer, pos, x1, depth, z1, x2, depth, z2, false);
				break;

			case NORTH:
				addLine(matrixStack, renderer, pos, 16.0D - x1, 16.0D - z1, depth, 16.0D - x2, 16.0D - z2, depth, false);
				break;
			case SOUTH:
				addLine(matrixStack, renderer, pos, x1, 16.0D - z1, depth, x2, 16.0D - z2, depth, false);
				break;
			case WEST:
				addLine(matrixStack, renderer, pos, depth, 16.0D - z1, x1, depth, 16.0D - z2, x2, false);
				break;
			case EAST:
				addLine(matrixStack, renderer, pos, depth, 16.0D - z1, 16.0D - x1, depth, 16.0D - z2, 16.0D - x2, false);
				break;
		}
	}

	/**
	 * Emits the segment as a pair of vertices, which is how line render types read their input, so
	 * both vertices must always be added together.
	 */
	private void addLine(MatrixStack matrixStack, IVertexBuilder renderer, Vector3d pos, double x1, double y1, double z1, double x2, double y2, double z2, boolean rotate)
	{
		add(matrixStack, renderer, pos, x1, y1, z1, rotate);
		add(matrixStack, renderer, pos, x2, y2, z2, rotate);
	}

	/**
	 * Each vertex uses the stack's current top matrix and gets red 1 with alpha 0.5. With a null
	 * origin the coordinates are used as given, in the translated world space, and rotate sets
	 * green to 1, giving yellow.
	 */
	private void add(MatrixStack matrixStack, IVertexBuilder renderer, Vector3d pos, double x, double y, double z, boolean rotate)
	{
		Matrix4f matrix4f = matrixStack.func_227866_c_().func_227870_a_();

		// With an origin the coordinates are pixels scaled by 0.0625, e.g. x 8 lands 0.5 blocks
		// from the block corner.
		if (pos != null)
		{
			// Heights exactly on the block bottom (0) or top (16) are pulled 0.01 pixel inward.
			y = (y == 0.0D) ? 0.01D : (y == 16.0D) ? 15.99D : y;

			// rotate swaps x and z before scaling.
			if (rotate)
				renderer.func_227888_a_(matrix4f, (float) (pos.func_82615_a() + (z * 0.0625D)), (float) (pos.func_82617_b() + (y * 0.0625D)), (float) (pos.func_82616_c() + (x * 0.0625D))).func_227885_a_(1f, 0f, 0f, 0.5f).func_181675_d();
			else
				renderer.func_227888_a_(matrix4f, (float) (pos.func_82615_a() + (x * 0.0625D)), (float) (pos.func_82617_b() + (y * 0.0625D)), (float) (pos.func_82616_c() + (z * 0.0625D))).func_227885_a_(1f, 0f, 0f, 0.5f).func_181675_d();
		}
		else
			renderer.func_227888_a_(matrix4f, (float) x, (float) y, (float) z).func_227885_a_(1f, (rotate ? 1f : 0f), 0f, 0.5f).func_181675_d();
	}
}
