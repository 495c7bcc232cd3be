/*
 * Draws a stacking chest's two doors, each as its own copy of the block model swung open about its
 * own hinge by the tile's door angle for this frame, then hands over to the base renderer. The
 * tile's per-door model data picks which door each copy shows. The hinge corner is worked out from
 * the block's FACING on every frame, so a turned block needs no cached state.
 */
package dallelin.multistorage.client.render;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3f;

import dallelin.multistorage.common.block.BlockStacking;
import dallelin.multistorage.common.tileentity.TileEntityStackingChest;

public class RenderStacking extends RenderUpgradeable<TileEntityStackingChest>
{
	public RenderStacking(TileEntityRendererDispatcher rendererDispatcherIn)
	{
		super(rendererDispatcherIn);
	}

	@Override
	public void func_225616_a_(TileEntityStackingChest tileEntity, float partialTicks, MatrixStack matrixStackIn, IRenderTypeBuffer bufferIn, int combinedLightIn, int combinedOverlayIn)
	{
		BlockState state = tileEntity.func_195044_w();
		// The block here may no longer be a stacking chest, whose FACING could not be read.
		if (!(state.func_177230_c() instanceof BlockStacking)) return;

		Direction front = state.func_177229_b(BlockStacking.FACING).func_176734_d();
		// The tile's value is scaled by 90 degrees, so 1 gives 90 and 0.5 gives 45.
		float angle = 90F * tileEntity.getDoorAngle(partialTicks);

		for (boolean right : new boolean[] { false, true })
		{
			// Seen from the front, the left door lies toward the front turned clockwise. Each door
			// turns outward about the front edge of its own side: the right one by a positive angle
			// about Y, the left one by a negative.
			Direction side = right ? front.func_176735_f() : front.func_176746_e();
			// The hinge is the block corner where front and side meet: with front north (x 0, z
			// -1) and side west (x -1, z 0), x = 0.5 + 0.5 * (0 - 1) = 0 and z = 0.5 + 0.5 * (-1 +
			// 0) = 0, the north-west corner.
			double x = 0.5D + 0.5D * (front.func_82601_c() + side.func_82601_c());
			double z = 0.5D + 0.5D * (front.func_82599_e() + side.func_82599_e());

			// Each door's turn is kept inside its own save and restore, so it touches neither the
			// other door nor the base renderer.
			matrixStackIn.func_227860_a_();

				// Moving to the hinge, rotating and moving back turns the model about the hinge's
				// vertical edge rather than the block's origin.
				matrixStackIn.func_227861_a_(x, 0.0D, z);
				matrixStackIn.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(right ? angle : -angle));
				matrixStackIn.func_227861_a_(-x, 0.0D, -z);
				renderModel(matrixStackIn, bufferIn, state, tileEntity.func_145831_w(), tileEntity.func_174877_v(), combinedLightIn, combinedOverlayIn, tileEntity.getDoorModelData(right));

			matrixStackIn.func_227865_b_();
		}

		// Called last, after both doors; the base draws nothing of its own.
		super.func_225616_a_(tileEntity, partialTicks, matrixStackIn, bufferIn, combinedLightIn, combinedOverlayIn);
	}
}
