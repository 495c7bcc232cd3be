/*
 * Draws the chameleon block by borrowing another block's model. The loader hands the same Geometry
 * to every model that uses it. Baking builds the chameleon's own model from MODEL_BASE once into
 * CACHED_MODEL, and every bake returns the one Baked instance. At render time Baked reads three
 * things from the model data: the copied block state, an NBT tag of per-layer flags, and that
 * block's own model data. When a state is copied, Baked draws that state's model in the layers
 * whose flag is true. Otherwise it draws its own cached quads in a single layer.
 */
package dallelin.multistorage.client.model;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.BakedQuad;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.IModelTransform;
import net.minecraft.client.renderer.model.IUnbakedModel;
import net.minecraft.client.renderer.model.ItemOverrideList;
import net.minecraft.client.renderer.model.ModelBakery;
import net.minecraft.client.renderer.model.ModelRotation;
import net.minecraft.client.renderer.model.RenderMaterial;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.resources.IResourceManager;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.client.model.IModelConfiguration;
import net.minecraftforge.client.model.IModelLoader;
import net.minecraftforge.client.model.data.EmptyModelData;
import net.minecraftforge.client.model.data.IModelData;
import net.minecraftforge.client.model.geometry.IModelGeometry;

import org.apache.commons.lang3.tuple.Pair;

import dallelin.core.client.model.IAdaptiveAmbientOcclusion;
import dallelin.core.client.model.SimpleBakedModel;
import dallelin.core.client.model.data.ModelProperties;
import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.common.block.BlockChameleon;

@OnlyIn(Dist.CLIENT)
public class ModelChameleon
{
	private static final ResourceLocation MODEL_BASE = new ResourceLocation("multistorage:block/chameleon");
	private static final ResourceLocation PARTICLE_FALLBACK = new ResourceLocation("multistorage:block/chameleon");
	private static final String TEXTURE = "multistorage:block/chameleon";
	/**
	 * Null until the first bake, after each reset, and whenever the base model failed to load.
	 * While it is null, getQuads adds none of the chameleon's own quads.
	 */
	private static IBakedModel CACHED_MODEL = null;

	static void rebuildCache()
	{
		CACHED_MODEL = null;
	}

	public static final Loader INSTANCE = new Loader();

	public static class Loader implements IModelLoader<Geometry>
	{
		private Loader()
		{
		}

		@Override
		public void func_195410_a(IResourceManager resourceManager)
		{
			CacheBuilder.rebuildCache();
			rebuildCache();
		}

		@Override
		public Geometry read(JsonDeserializationContext deserializationContext, JsonObject modelContents)
		{
			// The JSON contents are ignored, so every model that names this loader gets identical
			// geometry.
			return Geometry.INSTANCE;
		}
	}

	private static class Geometry implements IModelGeometry<Geometry>
	{
		private static final Geometry INSTANCE = new Geometry();

		private Geometry()
		{
		}

		@Override
		public Collection<RenderMaterial> getTextures(IModelConfiguration owner, Function<ResourceLocation, IUnbakedModel> modelGetter, Set<com.mojang.datafixers.util.Pair<String, String>> missingTextureErrors)
		{
			List<RenderMaterial> list = new ArrayList<>();
			// This is the only texture the geometry reports, which is what puts it in the block
			// atlas for the base model and the fallback particle.
			list.add(new RenderMaterial(AtlasTexture.field_110575_b, new ResourceLocation(TEXTURE)));
			return ImmutableList.copyOf(list);
		}

		@Override
		public IBakedModel bake(IModelConfiguration owner, ModelBakery bakery, Function<RenderMaterial, TextureAtlasSprite> spriteGetter, IModelTransform modelTransform, ItemOverrideList overrides, ResourceLocation modelLocation)
		{
			// Bake may run once per model location, but the base model is created only when the
			// cache is empty. After a failed load it stays null, so the next bake retries. Baked
			// reads CACHED_MODEL at render time, which lets the shared instance see whatever value
			// is set here.
			if (CACHED_MODEL == null) CACHED_MODEL = create(bakery, spriteGetter, modelLocation);
			return Baked.INSTANCE;
		}

		private IBakedModel create(ModelBakery bakery, Function<RenderMaterial, TextureAtlasSprite> spriteGetter, ResourceLocation modelLocation)
		{
			IUnbakedModel unbaked;

			try
			{
				unbaked = bakery.func_209597_a(MODEL_BASE);
			}
			catch (Exception ignored)
			{
				// Returning null instead of rethrowing lets baking continue; the block then has no
				// model of its own to draw.
				MultiStorage.LOGGER.error("Unable to retrieve model form the ModelLoaderRegistry, this part may not render correctly: " + MODEL_BASE.toString());
				return null;
			}

			// The base model is baked with no rotation, using the sprite getter of the current
			// bake.
			return unbaked.func_225613_a_(bakery, spriteGetter, ModelRotation.X0_Y0, modelLocation);
		}
	}

	private static class Baked extends SimpleBakedModel implements IAdaptiveAmbientOcclusion
	{
		private static final IBakedModel INSTANCE = new Baked();

		private Baked()
		{
		}

		@Override
		public TextureAtlasSprite getParticleTexture(IModelData data)
		{
			// Uses the particle of the block state being copied, with that block's own model data
			// when present. Otherwise it falls back to PARTICLE_FALLBACK.
			if (data.hasProperty(ModelProperties.BlockStateProperty))
			{
				BlockState clonedState = data.getData(ModelProperties.BlockStateProperty);

				if (clonedState != null)
				{
					IBakedModel model = Minecraft.func_71410_x().func_175602_ab().func_175023_a().func_178125_b(clonedState);
					IModelData clonedData = data.hasProperty(ModelProperties.IModelDataProperty) ? data.getData(ModelProperties.IModelDataProperty) : null;
					// Without model data for the copied block, the copied model's plain particle
					// is used.
					return clonedData != null ? model.getParticleTexture(clonedData) : model.func_177554_e();
				}
			}

			return CacheBuilder.INSTANCE.getTextureSprite(PARTICLE_FALLBACK);
		}

		@Override
		public List<BakedQuad> func_200117_a(@Nullable BlockState state, @Nullable Direction side, Random rand)
		{
			// Asked without model data, the model has no quads. Quads come only from the
			// data-aware getQuads below.
			return new LinkedList<>();
		}

		@Override
		public boolean useAmbientOcclusion(BlockState state, IModelData data, RenderType layer)
		{
			// A null layer is looked up under the default layer's string, so the flag for that
			// layer applies.
			Pair<BlockState, IBakedModel> pair = getClonedModel(data, (layer != null ? layer : RenderType.func_228639_c_()).toString());

			if (pair != null && pair.getRight() != null)
			{
				IBakedModel model = pair.getRight();

				if (model instanceof IAdaptiveAmbientOcclusion)
				{
					IModelData clonedData = data.hasProperty(ModelProperties.IModelDataProperty) ? data.getData(ModelProperties.IModelDataProperty) : null;
					// Missing copied data is replaced by an empty data object, so the adaptive
					// model never receives null.
					return ((IAdaptiveAmbientOcclusion) model).useAmbientOcclusion(pair.getLeft(), clonedData != null ? clonedData : EmptyModelData.INSTANCE, layer);
				}

				return model.isAmbientOcclusion(pair.getLeft());
			}

			// With nothing to copy, or with the copied model turned off for this layer, ambient
			// occlusion stays on.
			return true;
		}

		/**
		 * The result has three cases: null when no state is copied; (state, null) when a state is
		 * copied but the tag lacks a true flag under this layer's string; and (state, model) when
		 * that flag is true. For example, a tag holding true under the current layer's string
		 * returns the copied model, while a missing key returns a null model.
		 */
		private Pair<BlockState, IBakedModel> getClonedModel(IModelData data, String layer)
		{
			if (data.hasProperty(ModelProperties.BlockStateProperty))
			{
				BlockState clonedState = data.getData(ModelProperties.BlockStateProperty);

				if (clonedState != null)
				{
					if (data.hasProperty(ModelProperties.NBTProperty))
					{
						CompoundNBT nbtTag = data.getData(ModelProperties.NBTProperty);

						if (nbtTag != null && nbtTag.func_74764_b(layer) && nbtTag.func_74767_n(layer))
							return Pair.of(clonedState, Minecraft.func_71410_x().func_175602_ab().func_175023_a().func_178125_b(clonedState));
					}

					return Pair.of(clonedState, null);
				}
			}

			return null;
		}

		@Override
		public List<BakedQuad> getQuads(BlockState state, Direction side, Random rand, IModelData data)
		{
			List<BakedQuad> quads = new LinkedList<>();

			// States of any other block get an empty list.
			if (state != null && state.func_177230_c() instanceof BlockChameleon)
			{
				RenderType layer = MinecraftForgeClient.getRenderLayer();
				boolean renderSelf = true;
				Pair<BlockState, IBakedModel> pair = getClonedModel(data, (layer != null ? layer : RenderType.func_228639_c_()).toString());

				if (pair != null)
				{
					// Once a state is copied, the chameleon's own model is suppressed in every
					// layer, even in layers where the copied model is switched off.
					renderSelf = false;
					IBakedModel model = pair.getRight();

					if (model != null)
					{
						IModelData clonedData = data.hasProperty(ModelProperties.IModelDataProperty) ? data.getData(ModelProperties.IModelDataProperty) : null;
						// The copied model's list replaces the fresh list and is returned as is,
						// because nothing is added to it after this point.
						quads = model.getQuads(pair.getLeft(), side, rand, clonedData != null ? clonedData : EmptyModelData.INSTANCE);
					}
				}

				// The own quads are added only in the one layer compared here, so an empty
				// chameleon is drawn once rather than once per layer.
				if (renderSelf && layer == RenderType.func_228643_e_() && CACHED_MODEL != null)
					quads.addAll(CACHED_MODEL.func_200117_a(state, side, rand));
			}

			return quads;
		}

		@Override
		public ItemOverrideList func_188617_f()
		{
			return new ItemOverrideList()
			{
				@Override
				public IBakedModel func_239290_a_(IBakedModel model, ItemStack stack, ClientWorld world, LivingEntity entity)
				{
					// The same baked model is used for any stack, world or entity.
					return model;
				}
			};
		}
	}
}
