/*
 * Renders a chameleon tile entity by drawing the tile entity of the block it clones, found at the
 * cloned position in the same world, through that tile's own renderer. The delegated pass is
 * bracketed by BlockChameleon.startOperation and endOperation for RENDER_TILEENTITY. When
 * startOperation returns false, only the base upgradeable rendering runs.
 */
package dallelin.multistorage.client.render;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.tileentity.TileEntity;

import dallelin.multistorage.common.block.BlockChameleon;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;

public class RenderChameleon extends RenderUpgradeable<TileEntityChameleon>
{
	public RenderChameleon(TileEntityRendererDispatcher rendererDispatcherIn)
	{
		super(rendererDispatcherIn);
	}
	
	@Override
	public void func_225616_a_(TileEntityChameleon tileEntity, float partialTicks, MatrixStack matrixStackIn, IRenderTypeBuffer bufferIn, int combinedLightIn, int combinedOverlayIn)
	{
		if(BlockChameleon.startOperation(BlockChameleon.EnumAction.RENDER_TILEENTITY, tileEntity))
		{
			if(tileEntity.getClonedState().hasTileEntity())
			{
				TileEntity clonedTile = tileEntity.func_145831_w().func_175625_s(tileEntity.getClonedPos());
				
				// A cloned chameleon is never delegated to, so this renderer is not entered again
				// from within its own delegated call.
				if(clonedTile != null && !(clonedTile instanceof TileEntityChameleon))
				{
					TileEntityRenderer<TileEntity> renderer = TileEntityRendererDispatcher.field_147556_a.func_147547_b(clonedTile);
					if(renderer != null)
					{
						// Any exception from the cloned tile's renderer is caught and dropped, so
						// a failure there does not stop this frame's rendering.
						try { renderer.func_225616_a_(clonedTile, partialTicks, matrixStackIn, bufferIn, combinedLightIn, combinedOverlayIn); } catch(Exception ex) {}
					}
				}
			}
			
			// endOperation runs before the base render, so whatever startOperation opened is
			// closed whether or not the clone was drawn. The base layer then appears only when the
			// local player's ability flag field_75098_d is set.
			BlockChameleon.endOperation(BlockChameleon.EnumAction.RENDER_TILEENTITY, tileEntity);
			if(Minecraft.func_71410_x().field_71439_g.field_71075_bZ.field_75098_d) super.func_225616_a_(tileEntity, partialTicks, matrixStackIn, bufferIn, combinedLightIn, combinedOverlayIn);
		}
		else super.func_225616_a_(tileEntity, partialTicks, matrixStackIn, bufferIn, combinedLightIn, combinedOverlayIn);
	}
}
