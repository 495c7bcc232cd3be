// Stand-in for Minecraft 1.16.5 (baked model per block state)
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ModelBakery;

public class BlockModelShapes
{
	// Host/loader: the baked model of each state; states without one get the empty model.
	public final Map<BlockState, IBakedModel> models = new HashMap<>();

	public IBakedModel func_178125_b(BlockState state)
	{
		return models.getOrDefault(state, ModelBakery.MISSING);
	}
}
