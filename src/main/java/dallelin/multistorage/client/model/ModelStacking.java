/*
 * Supplies a custom model loader for the stacking block and its item. The loader hands out one
 * shared geometry, whose bake passes the bakery and sprite getter to CacheBuilder and returns one
 * shared composite baked model. For a placed block, that model reads two material items and a door
 * flag from the model-data tag. It then adds two cached part models keyed by part, variant, facing
 * and texture, keeping only those whose material draws in the current render layer. For the item,
 * it assembles six south-facing parts from the stack's two materials, and every part model is
 * fetched through CacheBuilder.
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
import dallelin.multistorage.common.block.BlockStacking;
import dallelin.multistorage.common.item.ITextured;

@OnlyIn(Dist.CLIENT)
public class ModelStacking
{
	/**
	 * One loader is shared by every model file that names it; the private constructor leaves this
	 * field as the only instance.
	 */
	public static final Loader INSTANCE = new Loader();

	public static class Loader implements IModelLoader<Geometry>
	{
		private Loader() {};

		@Override
		public void func_195410_a(IResourceManager resourceManager)
		{
			// Delegates to CacheBuilder.rebuildCache. Unlike the visualizer, the stacking model
			// keeps no sprite of its own that would also need resetting here.
			CacheBuilder.rebuildCache();
		}

		@Override
		public Geometry read(JsonDeserializationContext deserializationContext, JsonObject modelContents)
		{
			// The JSON contents are ignored, so every model file that uses this loader gets the
			// same geometry.
			return Geometry.INSTANCE;
		}
	}

	private static class Geometry implements IModelGeometry<Geometry>
	{
		private static final Geometry INSTANCE = new Geometry();

		@Override
		public Collection<RenderMaterial> getTextures(IModelConfiguration owner, Function<ResourceLocation, IUnbakedModel> modelGetter, Set<Pair<String, String>> missingTextureErrors)
		{
			// No textures are declared to the bakery. Part textures come from the item materials
			// through CacheBuilder when the model is drawn.
			return Collections.emptyList();
		}

		@Override
		public IBakedModel bake(IModelConfiguration owner, ModelBakery bakery, Function<RenderMaterial, TextureAtlasSprite> spriteGetter, IModelTransform modelTransform, ItemOverrideList overrides, ResourceLocation modelLocation)
		{
			// Passes the bakery and sprite getter to CacheBuilder, which the later part lookups go
			// through. The transform, overrides and location are unused, so every bake returns the
			// same instance.
			CacheBuilder.INSTANCE.preBakeSetup(bakery, spriteGetter);
			return Baked.INSTANCE;
		}
	}

	private static class Baked extends CompositeBakedModel
	{
		private static final IBakedModel INSTANCE = new Baked();

		private Baked() {}

		@Override
		public TextureAtlasSprite getParticleTexture(IModelData data)
		{
			// The particle comes from the "texture2_item" compound. A missing tag, or one that reads
			// as an empty stack, falls back to a fixed block, so the sprite lookup never sees an
			// empty stack.
			ItemStack materialItem = ItemStack.field_190927_a;

			// Model data without the property keeps the empty stack, and the fallback below then
			// replaces it.
			if (data.hasProperty(ModelProperties.NBTProperty))
			{
				CompoundNBT nbtTag = data.getData(ModelProperties.NBTProperty);

				if (nbtTag != null && nbtTag.func_74764_b("texture2_item"))
					materialItem = ItemStack.func_199557_a(nbtTag.func_74775_l("texture2_item"));
			}

			if (materialItem.func_190926_b())
				materialItem = new ItemStack(Blocks.field_150348_b);

			return CacheBuilder.INSTANCE.getTextureSprite(materialItem);
		}

		@Override
		public boolean func_177555_b()
		{
			return false;
		}

		@Override
		protected List<IBakedModel> handleBlockState(BlockState state, Direction side, Random rand, IModelData data)
		{
			// The current render layer is passed on so each layer pass gets only the parts whose
			// material draws in it. A null layer yields no parts at all.
			return BlockHandler.INSTANCE.getList(state, data, MinecraftForgeClient.getRenderLayer());
		}

		@Override
		protected IBakedModel handleItemState(IBakedModel model, ItemStack stack, World world, LivingEntity entity)
		{
			// ItemHandler returns the incoming model unchanged for empty stacks and for items that
			// are not ITextured.
			return ItemHandler.INSTANCE.getModel(stack, model);
		}
	}

	private static class BlockHandler
	{
		static BlockHandler INSTANCE = new BlockHandler();

		private BlockHandler() {}

		List<IBakedModel> getList(BlockState state, IModelData data, RenderType layer)
		{
			// States of other blocks get no parts, and the FACING and VARIANT reads below depend
			// on this block's own properties.
			if (!(state.func_177230_c() instanceof BlockStacking))
				return Collections.emptyList();

			Direction facing = state.func_177229_b(BlockStacking.FACING);
			BlockStacking.EnumVariant variant = state.func_177229_b(BlockStacking.VARIANT);
			ItemStack itemTexture1 = ItemStack.field_190927_a, itemTexture2 = ItemStack.field_190927_a;
			String partName = "body";

			if (data.hasProperty(ModelProperties.NBTProperty))
			{
				CompoundNBT nbtTag = data.getData(ModelProperties.NBTProperty);

				if (nbtTag != null)
				{
					if (nbtTag.func_74764_b("texture1_item"))
						itemTexture1 = ItemStack.func_199557_a(nbtTag.func_74775_l("texture1_item"));

					if (nbtTag.func_74764_b("texture2_item"))
						itemTexture2 = ItemStack.func_199557_a(nbtTag.func_74775_l("texture2_item"));

					if (nbtTag.func_74764_b("get_door"))
						partName = nbtTag.func_74767_n("get_door") ? "door_right" : "door_left";
				}
			}

			// The particle always comes from material one, or default material 0, whatever the
			// layer, so both parts share it even when only material two draws in this pass.
			String particle = CacheBuilder.INSTANCE.getTexture(itemTexture1.func_190926_b() ? ITextured.DEFAULT_MATERIALS[0] : itemTexture1);
			// Empty slots fall back to DEFAULT_MATERIALS entries 0 and 1. A null result means the
			// material draws in another layer, and add then skips that part.
			String texture1 = getTextureForRenderLayer(itemTexture1.func_190926_b() ? ITextured.DEFAULT_MATERIALS[0] : itemTexture1, layer);
			String texture2 = getTextureForRenderLayer(itemTexture2.func_190926_b() ? ITextured.DEFAULT_MATERIALS[1] : itemTexture2, layer);

			List<IBakedModel> list = new ArrayList<IBakedModel>();
			// Part names join the part, the variant's func_176610_l string and the material slot,
			// e.g. "stacking/body_<variant>_material1".
			add(list, String.format("stacking/%s_%s_material1", partName, variant.func_176610_l()), texture1, facing, particle);
			add(list, String.format("stacking/%s_%s_material2", partName, variant.func_176610_l()), texture2, facing, particle);

			return list;
		}

		// Returns the texture only when the layer matches the one the material's own block renders in
		private static String getTextureForRenderLayer(ItemStack stack, RenderType layer)
		{
			// With no layer or an empty stack there is no texture, so the caller's add drops the
			// part.
			if (layer == null || stack.func_190926_b()) return null;
			BlockState materialState = UseContext.getBlockPlacementStateFor(stack);
			boolean doRender = layer == RenderType.func_228639_c_();
			// Three cases in order. If the material can render in the first checked layer, only
			// that layer draws it. If it can render in neither of the next two, only the layer
			// compared on the previous line does. Otherwise only the second checked layer does, so
			// each material matches one layer at most.
			doRender = RenderTypeLookup.canRenderInLayer(materialState, RenderType.func_228645_f_()) ? layer == RenderType.func_228645_f_() : !RenderTypeLookup.canRenderInLayer(materialState, RenderType.func_228643_e_()) && !RenderTypeLookup.canRenderInLayer(materialState, RenderType.func_228641_d_()) ? doRender : layer == RenderType.func_228643_e_();
			return doRender ? CacheBuilder.INSTANCE.getTexture(stack) : null;
		}
	}

	/**
	 * Skips a part when the texture key is null or CacheBuilder returns no model, so the list
	 * holds gaps rather than nulls.
	 */
	private static void add(List<IBakedModel> list, String part, String key, Direction facing, String particle)
	{
		if (key != null)
		{
			IBakedModel model = CacheBuilder.getStacking(part, key, facing, particle);
			if (model != null) list.add(model);
		}
	}

	private static class ItemHandler
	{
		static ItemHandler INSTANCE = new ItemHandler();
		/**
		 * Built on the first getModel call and reused for every item model after that.
		 */
		private static ItemCameraTransforms transforms;

		private ItemHandler() {}

		IBakedModel getModel(ItemStack stack, IBakedModel original)
		{
			// Runs before the early return, so even stacks that keep the original model trigger
			// the build.
			if (transforms == null) transforms = buildTransforms();

			if (stack.func_190926_b() || !(stack.func_77973_b() instanceof ITextured)) return original;

			List<IBakedModel> list = new ArrayList<IBakedModel>();
			ItemStack mStack = ITextured.getMaterial(stack, 0);
			// Material one's texture serves as both key and particle for all three material1
			// parts; an empty slot uses default material 0.
			String material = CacheBuilder.INSTANCE.getTexture(mStack.func_190926_b() ? ITextured.DEFAULT_MATERIALS[0] : mStack);

			// The body and both door parts are all added facing south. The part names carry
			// "single" in place of a block variant.
			add(list, "stacking/body_single_material1", material, Direction.SOUTH, material);
			add(list, "stacking/door_left_single_material1", material, Direction.SOUTH, material);
			add(list, "stacking/door_right_single_material1", material, Direction.SOUTH, material);

			mStack = ITextured.getMaterial(stack, 1);
			material = CacheBuilder.INSTANCE.getTexture(mStack.func_190926_b() ? ITextured.DEFAULT_MATERIALS[1] : mStack);

			add(list, "stacking/body_single_material2", material, Direction.SOUTH, material);
			add(list, "stacking/door_left_single_material2", material, Direction.SOUTH, material);
			add(list, "stacking/door_right_single_material2", material, Direction.SOUTH, material);

			// A new AssembledBakedModel is made on each call; no item cache is consulted here.
			return new AssembledBakedModel(list, new ItemCameraTransforms[] {transforms});
		}

		ItemCameraTransforms buildTransforms()
		{
			// Arguments run rotation xyz, translation xyz, scale xyz. Both third-person hands
			// share values, while the first-person hands differ only in yaw, 225 against 45.
			ItemTransformVec3f thirdperson_left = create(75F,  45F,   0F,   0F,   2.5F, 0F,     0.375F, 0.375F, 0.375F);
			ItemTransformVec3f thirdperson_right = create(75F,  45F,   0F,   0F,   2.5F, 0F,     0.375F, 0.375F, 0.375F);

			ItemTransformVec3f firstperson_left = create(0F, 225F,   0F,   0F,  0F,   0F,     0.4F,   0.4F,   0.4F);
			ItemTransformVec3f firstperson_right = create(0F,  45F,   0F,   0F,  0F,   0F,     0.4F,   0.4F,   0.4F);

			ItemTransformVec3f head = ItemTransformVec3f.field_178366_a;
			ItemTransformVec3f gui = create(30F, 225F,   0F,   0F,  0F,   0F,     0.625F, 0.625F, 0.625F);
			ItemTransformVec3f ground = create( 0F,   0F,   0F,   0F,  3F,   0F,     0.25F,  0.25F,  0.25F);
			ItemTransformVec3f fixed = create( 0F,   0F,   0F,   0F,  0F,   0F,     0.5F,   0.5F,   0.5F);

			return new ItemCameraTransforms(thirdperson_left, thirdperson_right, firstperson_left, firstperson_right, head, gui, ground, fixed);
		}

		private ItemTransformVec3f create(float rX, float rY, float rZ, float tX, float tY, float tZ, float sX, float sY, float sZ)
		{
			Vector3f rotation = new Vector3f(rX, rY, rZ);
			Vector3f translation = new Vector3f(tX, tY, tZ);
			// Translation takes the 0.0625 factor and then the -5 to 5 pair, scale only the -4 to
			// 4 pair, and rotation passes through as given. E.g. ground's tY of 3 becomes 0.1875.
			translation.func_195898_a(0.0625F);
			translation.func_195901_a(-5F, 5F);
			Vector3f scale = new Vector3f(sX, sY, sZ);
			scale.func_195901_a(-4F, 4F);
			return new ItemTransformVec3f(rotation, translation, scale);
		}
	}
}
