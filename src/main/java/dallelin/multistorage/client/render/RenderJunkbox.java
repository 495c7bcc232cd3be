/*
 * Draws the doors of a junkbox, which may be a bottom, top or double slab. Each present half is
 * slid back from its facing by an amount taken from that half's lid angle. Each half is drawn
 * inside its own pushed matrix as the block state forced to that single half type, using the
 * tile's door model data. The base upgradeable rendering follows.
 */
package dallelin.multistorage.client.render;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.state.properties.SlabType;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.client.model.data.IModelData;

import dallelin.multistorage.common.block.BlockJunkbox;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;

public class RenderJunkbox extends RenderUpgradeable<TileEntityJunkbox>
{
	public RenderJunkbox(TileEntityRendererDispatcher rendererDispatcherIn)
	{
		super(rendererDispatcherIn);
	}
	
	@Override
	public void func_225616_a_(TileEntityJunkbox tileEntity, float partialTicks, MatrixStack matrixStackIn, IRenderTypeBuffer bufferIn, int combinedLightIn, int combinedOverlayIn)
	{
		BlockState state = tileEntity.func_195044_w();
		// If the block at this position is no longer a junkbox, nothing is drawn, not even the
		// base layer.
		if(!(state.func_177230_c() instanceof BlockJunkbox)) return;
		
		BlockPos pos = tileEntity.func_174877_v();
		Direction direction = state.func_177229_b(BlockJunkbox.FACING);
		SlabType half = state.func_177229_b(BlockJunkbox.TYPE);
		IModelData doorModelData = tileEntity.getDoorModelData();
		
		if(half != SlabType.TOP) // Not Top -> Meaning Double or Bottom
		{
			matrixStackIn.func_227860_a_();
			
				float lidAngle = tileEntity.getLidAngle(partialTicks, false);
				// The lid angle is scaled by 0.7 to get the slide distance in blocks; a value of
				// 1.0 moves the door 0.7.
				lidAngle = 0.7F * lidAngle;
				setTranslation(matrixStackIn, direction, lidAngle);
				
				// Forcing TYPE to BOTTOM makes a double slab draw only its lower door in this
				// pass; the pass below does the same with TOP.
				renderModel(matrixStackIn, bufferIn, state.func_206870_a(BlockJunkbox.TYPE, SlabType.BOTTOM), tileEntity.func_145831_w(), pos, combinedLightIn, combinedOverlayIn, doorModelData);
			
			matrixStackIn.func_227865_b_();
		}
		
		if(half != SlabType.BOTTOM) // Not Bottom -> Meaning Double or Top
		{
			matrixStackIn.func_227860_a_();
			
				float lidAngle = tileEntity.getLidAngle(partialTicks, true);
				lidAngle = 0.7F * lidAngle;
				setTranslation(matrixStackIn, direction, lidAngle);
				
				renderModel(matrixStackIn, bufferIn, state.func_206870_a(BlockJunkbox.TYPE, SlabType.TOP), tileEntity.func_145831_w(), pos, combinedLightIn, combinedOverlayIn, doorModelData);
			
			matrixStackIn.func_227865_b_();
		}
		
		super.func_225616_a_(tileEntity, partialTicks, matrixStackIn, bufferIn, combinedLightIn, combinedOverlayIn);
	}
	
	private void setTranslation(MatrixStack matrixStackIn, Direction face, float offset)
	{
		// The sign flips for positive-pointing faces, so the door always moves against its facing:
		// with offset 0.7, an east face moves by -0.7 on X and a west face by +0.7.
		if (face.func_176743_c() == Direction.AxisDirection.POSITIVE) offset = -offset;
		
		// Only the X and Z axes translate; a facing on the Y axis leaves the matrix unchanged.
		switch (face.func_176740_k())
		{
			case X:
				matrixStackIn.func_227861_a_(offset, 0.0D, 0.0D);
			break;
			case Z:
				matrixStackIn.func_227861_a_(0.0D, 0.0D, offset);
			default:
				break;
		}
	}
}
