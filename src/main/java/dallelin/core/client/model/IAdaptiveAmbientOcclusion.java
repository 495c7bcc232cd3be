/*
 * Lets a model decide ambient occlusion per call from the block state, its model data and the
 * render layer being drawn.
 */
package dallelin.core.client.model;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.client.model.data.IModelData;

/**
 * A model whose ambient occlusion depends on its model data and the render layer (which may be null).
 */
public interface IAdaptiveAmbientOcclusion
{
	boolean useAmbientOcclusion(BlockState state, IModelData data, RenderType layer);
}
