/*
 * Base tile renderer for upgradeable storage that draws nothing by itself. Subclasses set up the
 * matrix, call renderModel to draw a block model at the tile's position, and then call the base
 * render. renderModel sets the render layer as shared state around each model draw and clears it
 * once all layers are done.
 */
package dallelin.multistorage.client.render;

import java.util.Random;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.model.data.IModelData;

/**
 * Tile renderer for upgradeable storage, with a helper that draws block models from a tile.
 */
@OnlyIn(Dist.CLIENT)
public class RenderUpgradeable<T extends TileEntity> extends TileEntityRenderer<T>
{
	/**
	 * One instance shared by every renderer and every draw, passed to the model renderer.
	 */
	private static final Random RANDOM = new Random();

	public RenderUpgradeable(TileEntityRendererDispatcher dispatcher)
	{
		super(dispatcher);
	}

	@Override
	public void func_225616_a_(T tile, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffers, int light, int overlay)
	{
		// Nothing of its own to draw; subclasses draw their parts and then call this.
	}

	/**
	 * Draws the state's block model with the given model data under the current matrix, one render
	 * layer at a time, as the models pick their parts by the current layer.
	 */
	protected void renderModel(MatrixStack matrixStack, IRenderTypeBuffer buffers, BlockState state, World world, BlockPos pos, int light, int overlay, IModelData modelData)
	{
		for (RenderType layer : RenderType.func_228661_n_())
		{
			// Set before each draw so the model returns the parts for this layer; each layer
			// writes into its own buffer from the buffer source.
			ForgeHooksClient.setRenderLayer(layer);
			Minecraft.func_71410_x().func_175602_ab().renderModel(state, pos, world, matrixStack, buffers.getBuffer(layer), false, RANDOM, modelData);
		}

		// Reset to null after the loop so rendering done elsewhere does not still see the last
		// layer as current.
		ForgeHooksClient.setRenderLayer(null);
	}
}
