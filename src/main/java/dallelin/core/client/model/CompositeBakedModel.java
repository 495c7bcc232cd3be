/*
 * Builds a block model's quads per call: getParts asks the subclass for the parts, and getQuads
 * joins their quads in order. The vanilla quad and particle calls forward to the data-taking
 * versions with empty model data. The item overrides hand each stack to handleItemState.
 */
package dallelin.core.client.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.model.BakedQuad;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ItemOverrideList;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.model.data.EmptyModelData;
import net.minecraftforge.client.model.data.IModelData;

/**
 * A block model assembled per call: the subclass picks the parts for the state, model data and
 * current render layer, and items get the model the subclass builds for the stack.
 */
@OnlyIn(Dist.CLIENT)
public abstract class CompositeBakedModel extends SimpleBakedModel
{
	protected abstract List<IBakedModel> handleBlockState(BlockState state, Direction side, Random rand, IModelData data);

	protected abstract IBakedModel handleItemState(IBakedModel model, ItemStack stack, World world, LivingEntity entity);

	/**
	 * The parts drawn for this state and data in the current render layer; none without a state.
	 */
	public List<IBakedModel> getParts(BlockState state, Direction side, Random rand, IModelData data)
	{
		// A null state gives no parts without asking the subclass; null data is replaced by empty
		// data before the subclass sees it.
		return state == null ? Collections.emptyList() : handleBlockState(state, side, rand, data != null ? data : EmptyModelData.INSTANCE);
	}

	@Override
	public List<BakedQuad> getQuads(BlockState state, Direction side, Random rand, IModelData data)
	{
		List<BakedQuad> quads = new ArrayList<>();
		// The parts receive the caller's data as passed, which may be null, not the empty data
		// given to handleBlockState.
		for (IBakedModel part : getParts(state, side, rand, data)) quads.addAll(part.getQuads(state, side, rand, data));
		return quads;
	}

	@Override
	public List<BakedQuad> func_200117_a(BlockState state, Direction side, Random rand)
	{
		return getQuads(state, side, rand, EmptyModelData.INSTANCE);
	}

	@Override
	public TextureAtlasSprite func_177554_e()
	{
		// The particle comes from the data-taking particle lookup with empty data, so subclasses
		// choose it there.
		return getParticleTexture(EmptyModelData.INSTANCE);
	}

	@Override
	public ItemOverrideList func_188617_f()
	{
		// A new override list is built on every call; all it does is pass each stack, world and
		// entity to handleItemState.
		return new ItemOverrideList()
		{
			@Override
			public IBakedModel func_239290_a_(IBakedModel model, ItemStack stack, ClientWorld world, LivingEntity entity)
			{
				return handleItemState(model, stack, world, entity);
			}
		};
	}
}
