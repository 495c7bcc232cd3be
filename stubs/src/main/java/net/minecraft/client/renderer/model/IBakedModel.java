// Stand-in for Minecraft 1.16.5 (baked model, with Forge's IForgeBakedModel defaults)
package net.minecraft.client.renderer.model;

import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Direction;
import net.minecraftforge.client.model.data.IModelData;

public interface IBakedModel
{
	List<BakedQuad> func_200117_a(BlockState state, Direction side, Random rand);

	boolean func_177555_b();

	boolean func_177556_c();

	boolean func_230044_c_();

	boolean func_188618_c();

	TextureAtlasSprite func_177554_e();

	ItemOverrideList func_188617_f();

	default ItemCameraTransforms func_177552_f()
	{
		return ItemCameraTransforms.DEFAULT;
	}

	default List<BakedQuad> getQuads(BlockState state, Direction side, Random rand, IModelData data)
	{
		return func_200117_a(state, side, rand);
	}

	default TextureAtlasSprite getParticleTexture(IModelData data)
	{
		return func_177554_e();
	}

	default boolean isAmbientOcclusion(BlockState state)
	{
		return func_177555_b();
	}
}
