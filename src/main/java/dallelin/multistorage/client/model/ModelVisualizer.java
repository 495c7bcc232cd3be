/*
 * Supplies a custom model loader for the visualizer block and its item, following the same loader,
 * geometry and shared baked model path as the stacking model. For a placed block, two six-slot
 * material arrays are filled from the model-data tag: an optional all-sides material comes first,
 * then per-direction overrides. Two part models are then added for each side that has a frame. For
 * the item, the two down parts are assembled once per pair of texture names and kept in
 * CacheBuilder's ITEM_CACHE. The particle sprite lives on the baked singleton and is cleared on
 * reload along with the part cache.
 */
package dallelin.multistorage.client.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.RenderTypeLookup;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.IModelTransform;
import net.minecraft.client.renderer.model.IUnbakedModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.model.ItemOverrideList;
import net.minecraft.client.renderer.model.ItemTransformVec3f;
import net.minecraft.client.renderer.model.ModelBakery;
import net.minecraft.client.renderer.model.RenderMaterial;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.resources.IResourceManager;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.client.model.IModelConfiguration;
import net.minecraftforge.client.model.IModelLoader;
import net.minecraftforge.client.model.data.IModelData;
import net.minecraftforge.client.model.geometry.IModelGeometry;

import dallelin.core.client.model.AssembledBakedModel;
import dallelin.core.client.model.CompositeBakedModel;
import dallelin.core.client.model.data.ModelProperties;
import dallelin.core.common.UseContext;
import dallelin.multistorage.common.block.BlockVisualizer;
import dallelin.multistorage.common.item.ITextured;

@OnlyIn(Dist.CLIENT)
public class ModelVisualizer
{
	public static final Loader INSTANCE = new Loader();

	public static class Loader implements IModelLoader<Geometry>
	{
		private Loader() {};

		/**
		 * Runs on each resource reload so that the part models cached by CacheBuilder are rebuilt
		 * and the particle is looked up again.
		 */
		@Override
		public void func_195410_a(IResourceManager resourceManager)
		{
			// The cast is needed because INSTANCE is declared as IBakedModel, which has no
			// particle field.
			CacheBuilder.rebuildCache();
			((Baked) Baked.INSTANCE).particle = null;
		}

		@Override
		public Geometry read(JsonDeserializationContext deserializationContext, JsonObject modelContents)
		{
			// The JSON contents are ignored; every model file using this loader gets the same
			// geometry.
			return Geometry.INSTANCE;
		}
	}

	private static class Geometry implements IModelGeometry<Geometry>
	{
		private static final Geometry INSTANCE = new Geometry();

		@Override
		public Collection<RenderMaterial> getTextures(IModelConfiguration owner, Function<ResourceLocation, IUnbakedModel> modelGetter, Set<Pair<String, String>> missingTextureErrors)
		{
			// No textures are declared to the bakery; materials are resolved through CacheBuilder
			// when drawing.
			return Collections.emptyList();
		}

		@Override
		public IBakedModel bake(IModelConfiguration owner, ModelBakery bakery, Function<RenderMaterial, TextureAtlasSprite> spriteGetter, IModelTransform modelTransform, ItemOverrideList overrides, ResourceLocation modelLocation)
		{
			// Hands the bakery and sprite getter to CacheBuilder for the later part lookups. Every
			// bake returns the same shared instance.
			CacheBuilder.INSTANCE.preBakeSetup(bakery, spriteGetter);
			return Baked.INSTANCE;
		}
	}

	private static class Baked extends CompositeBakedModel
	{
		private static final IBakedModel INSTANCE = new Baked();
		/**
		 * Null until the first particle request and again after each reload.
		 */
		private TextureAtlasSprite particle;

		private Baked() {}

		@Override
		public TextureAtlasSprite getParticleTexture(IModelData data)
		{
			// Looked up once from a fixed block and then kept on the shared singleton until the
			// next resource reload.
			if (particle == null) particle = CacheBuilder.INSTANCE.getTextureSprite(new ItemStack(Blocks.field_150359_w));
			return particle;
		}

		@Override
		public boolean func_177555_b()
		{
			// Fixed false for every state and stack.
			return false;
		}

		@Override
		protected List<IBakedModel> handleBlockState(BlockState state, Direction side, Random rand, IModelData data)
		{
			// The current render layer decides which material parts are returned for this pass.
			return BlockHandler.INSTANCE.getList(state, data, MinecraftForgeClient.getRenderLayer());
		}

		@Override
		protected IBakedModel handleItemState(IBakedModel model, ItemStack stack, World world, LivingEntity entity)
		{
			// Stacks that are empty or not ITextured keep the incoming model.
			return ItemHandler.INSTANCE.getModel(stack, model);
		}
	}

	private static class BlockHandler
	{
		static BlockHandler INSTANCE = new BlockHandler();

		private BlockHandler() {}

		List<IBakedModel> getList(BlockState state, IModelData data, RenderType layer)
		{
			// States of other blocks get no parts.
			if (!(state.func_177230_c() instanceof BlockVisualizer)) return Collections.emptyList();

			// One slot per direction. Slots left empty get no default material, so their
			// getTextureForRenderLayer result is null and those sides draw no material parts.
			ItemStack[] itemTextures1 = {ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a};
			ItemStack[] itemTextures2 = {ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a};

			if (data.hasProperty(ModelProperties.NBTProperty))
			{
				CompoundNBT nbtTag = data.getData(ModelProperties.NBTProperty);

				if (nbtTag != null)
				{
					if (nbtTag.func_74764_b("temp_texture1"))
					{
						// A single temp material fills all six slots. The direction loop runs
						// afterwards, so a per-direction key overrides it, e.g. temp_texture1 plus
						// a north key gives north its own material and the other five the temp
						// one.
						itemTextures1[0] = ItemStack.func_199557_a(nbtTag.func_74775_l("temp_texture1"));

						for (byte index = 1; index < 6; index++)
							itemTextures1[index] = itemTextures1[0];
					}

					if (nbtTag.func_74764_b("temp_texture2"))
					{
						itemTextures2[0] = ItemStack.func_199557_a(nbtTag.func_74775_l("temp_texture2"));

						for (byte index = 1; index < 6; index++)
							itemTextures2[index] = itemTextures2[0];
					}

					for (Direction direction : Direction.values())
					{
						// The key is the direction's string form plus a suffix, the same form used
						// in the part names below.
						String key = direction + "_texture1_item";

						if (nbtTag.func_74764_b(key))
							itemTextures1[direction.func_176745_a()] = ItemStack.func_199557_a(nbtTag.func_74775_l(key));

						key = direction + "_texture2_item";

						if (nbtTag.func_74764_b(key))
							itemTextures2[direction.func_176745_a()] = ItemStack.func_199557_a(nbtTag.func_74775_l(key));
					}
				}
			}

			List<IBakedModel> list = new ArrayList<IBakedModel>();

			for (Direction direction : Direction.values())
			{
				// Only sides reported by BlockVisualizer.hasFrameOn get parts; other sides add
				// nothing, even when the tag holds a material for them.
				if (BlockVisualizer.hasFrameOn(state, direction))
				{
					int index = direction.func_176745_a();
					// The particle uses that side's material one without layer filtering, and
					// without a default when the slot is empty.
					String particle = CacheBuilder.INSTANCE.getTexture(itemTextures1[index]);
					String texture1 = getTextureForRenderLayer(itemTextures1[index], layer);
					String texture2 = getTextureForRenderLayer(itemTextures2[index], layer);
					add(list, String.format("visualizer/%s_material1", direction), texture1, particle);
					add(list, String.format("visualizer/%s_material2", direction), texture2, particle);
				}
			}

			return list;
		}

		// Returns the texture only when the layer matches the one the material's own block renders in
		private static String getTextureForRenderLayer(ItemStack stack, RenderType layer)
		{
			// No layer or an empty stack gives null, which the caller's add treats as "skip this
			// part".
			if (layer == null || stack.func_190926_b()) return null;
			BlockState materialState = UseContext.getBlockPlacementStateFor(stack);
			boolean doRender = layer == RenderType.func_228639_c_();
			// The first checked layer wins if the material can render in it. If it can render in
			// neither of the next two, the layer tested on the previous line is used; otherwise
			// the second checked layer is. Each material therefore draws in one layer at most.
			doRender = RenderTypeLookup.canRenderInLayer(materialState, RenderType.func_228645_f_()) ? layer == RenderType.func_228645_f_() : !RenderTypeLookup.canRenderInLayer(materialState, RenderType.func_228643_e_()) && !RenderTypeLookup.canRenderInLayer(materialState, RenderType.func_228641_d_()) ? doRender : layer == RenderType.func_228643_e_();
			return doRender ? CacheBuilder.INSTANCE.getTexture(stack) : null;
		}
	}

	/**
	 * Every visualizer part is fetched facing north; the side is carried in the part name, not in
	 * the rotation.
	 */
	private static void add(List<IBakedModel> list, String part, String key, String particle)
	{
		if (key != null)
		{
			IBakedModel model = CacheBuilder.getVisualizer(part, key, Direction.NORTH, particle);
			if (model != null) list.add(model);
		}
	}

	private static class ItemHandler
	{
		static ItemHandler INSTANCE = new ItemHandler();
		/**
		 * Built once when the class initialises and shared by every cached item model.
		 */
		private static final ItemCameraTransforms TRANSFORMS = buildTransforms();

		private ItemHandler() {}

		IBakedModel getModel(ItemStack stack, IBakedModel original)
		{
			if (stack.func_190926_b() || !(stack.func_77973_b() instanceof ITextured)) return original;

			ItemStack item1 = ITextured.getMaterial(stack, 0);
			ItemStack item2 = ITextured.getMaterial(stack, 1);
			String texture1 = CacheBuilder.INSTANCE.getTexture(item1.func_190926_b() ? ITextured.DEFAULT_MATERIALS[0] : item1);
			String texture2 = CacheBuilder.INSTANCE.getTexture(item2.func_190926_b() ? ITextured.DEFAULT_MATERIALS[1] : item2);
			// Keyed on both texture names, e.g. textures "a" and "b" give "visualizer::a::b", so
			// stacks with the same materials share one assembled model.
			String modelKey = "visualizer::" + texture1 + "::" + texture2;

			if (!CacheBuilder.INSTANCE.ITEM_CACHE.containsKey(modelKey))
			{
				List<IBakedModel> list = new ArrayList<IBakedModel>();

				// Only the down parts are assembled for the item, each using its own texture as
				// the particle.
				add(list, "visualizer/down_material1", texture1, texture1);
				add(list, "visualizer/down_material2", texture2, texture2);

				CacheBuilder.INSTANCE.ITEM_CACHE.put(modelKey, new AssembledBakedModel(list, new ItemCameraTransforms[] {TRANSFORMS}));
			}

			return CacheBuilder.INSTANCE.ITEM_CACHE.get(modelKey);
		}

		static ItemCameraTransforms buildTransforms()
		{
			ItemTransformVec3f thirdperson = create(90F, 180F,   0F,    0F, 2.0F, 3.75F,   0.375F, 0.375F, 0.375F);
			ItemTransformVec3f firstperson = create(-120F, 0F,   115F,  0.05F, 2.5F, 0F,   0.8F, 0.8F, 0.8F);
			ItemTransformVec3f head = create(9F, 180F, 0F, 0F, 0F, 15F, 1F, 1F, 1F);
			ItemTransformVec3f gui = create(90F, 180F, 0F, 0F, 0F, 0F, 1F, 1F, 1F);
			ItemTransformVec3f ground = create(90F, 180F, 0F, 0F, 3F, 2F, 0.25F, 0.25F, 0.25F);
			ItemTransformVec3f fixed = create(90F, 180F, 180F, 0F, 0F, -3.75F, 0.6F, 0.6F, 0.6F);
			// The third-person and first-person transforms are each reused for both hands.
			return new ItemCameraTransforms(thirdperson, thirdperson, firstperson, firstperson, head, gui, ground, fixed);
		}

		private static ItemTransformVec3f create(float rX, float rY, float rZ, float tX, float tY, float tZ, float sX, float sY, float sZ)
		{
			Vector3f rotation = new Vector3f(rX, rY, rZ);
			Vector3f translation = new Vector3f(tX, tY, tZ);
			// Translation takes the 0.0625 factor and the -5 to 5 pair, scale only the -4 to 4
			// pair. E.g. fixed's tZ of -3.75 becomes -0.234375.
			translation.func_195898_a(0.0625F);
			translation.func_195901_a(-5F, 5F);
			Vector3f scale = new Vector3f(sX, sY, sZ);
			scale.func_195901_a(-4F, 4F);
			return new ItemTransformVec3f(rotation, translation, scale);
		}
	}
}
