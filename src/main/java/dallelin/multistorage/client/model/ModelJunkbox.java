/*
 * Builds the client-side model for the junkbox block and its item out of cached part models chosen
 * at render time. The loader always returns one shared geometry, and its bake only passes the
 * bakery and sprite getter to CacheBuilder before returning one shared baked model; resource
 * reloads rebuild that cache. For a placed block, texture stacks and a door flag are read from the
 * NBT model property, and upper and lower part models are requested by slab type, facing and
 * render layer. For an item, the lower body and door parts are assembled from the stack's two
 * materials, using display transforms that are built once.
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
import net.minecraft.state.properties.SlabType;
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
import dallelin.multistorage.common.block.BlockJunkbox;
import dallelin.multistorage.common.item.ITextured;

@OnlyIn(Dist.CLIENT)
public class ModelJunkbox
{
	/**
	 * The only Loader instance, since its constructor is private.
	 */
	public static final Loader INSTANCE = new Loader();

	public static class Loader implements IModelLoader<Geometry>
	{
		private Loader() { }

		/**
		 * Ignores the resource manager and drops the shared CacheBuilder cache, so part models are
		 * rebuilt against fresh resources.
		 */
		@Override public void func_195410_a(IResourceManager resourceManager) { CacheBuilder.rebuildCache(); }

		@Override
		public Geometry read(JsonDeserializationContext deserializationContext, JsonObject modelContents) { return Geometry.INSTANCE; }
	}

	private static class Geometry implements IModelGeometry<Geometry>
	{
		private static final Geometry INSTANCE = new Geometry();

		@Override
		public Collection<RenderMaterial> getTextures(IModelConfiguration owner, Function<ResourceLocation, IUnbakedModel> modelGetter, Set<Pair<String, String>> missingTextureErrors)
		{
			// No textures are requested here; part sprites are reached later through the sprite
			// getter that bake hands to CacheBuilder.
			return Collections.emptyList();
		}

		@Override
		public IBakedModel bake(IModelConfiguration owner, ModelBakery bakery, Function<RenderMaterial, TextureAtlasSprite> spriteGetter, IModelTransform modelTransform, ItemOverrideList overrides, ResourceLocation modelLocation)
		{
			// Every part model the shared Baked instance later returns comes from CacheBuilder, so
			// it is given the current bakery and sprite getter first.
			CacheBuilder.INSTANCE.preBakeSetup(bakery, spriteGetter);
			return Baked.INSTANCE;
		}
	}

	private static class Baked extends CompositeBakedModel
	{
		private static final IBakedModel INSTANCE = new Baked();

		@Override
		public TextureAtlasSprite getParticleTexture(IModelData data)
		{
			// Example: a tag whose "lower_texture2_item" holds a plank stack yields that stack's
			// sprite, while a tag without the key keeps the default stack and takes the fallback
			// below.
			ItemStack materialItem = ItemStack.field_190927_a;
			if (data.hasProperty(ModelProperties.NBTProperty))
			{
				CompoundNBT nbtTag = data.getData(ModelProperties.NBTProperty);
				// The particle follows the "lower_texture2_item" entry. A missing tag, a missing key or an
				// empty stack falls back to a fixed vanilla block.
				if (nbtTag != null && nbtTag.func_74764_b("lower_texture2_item")) materialItem = ItemStack.func_199557_a(nbtTag.func_74775_l("lower_texture2_item"));
			}
			if (materialItem.func_190926_b()) materialItem = new ItemStack(Blocks.field_150348_b);
			return CacheBuilder.INSTANCE.getTextureSprite(materialItem);
		}

		@Override
		public boolean func_177555_b() { return false; }

		@Override
		protected List<IBakedModel> handleBlockState(BlockState state, Direction side, Random rand, IModelData data) { return BlockHandler.INSTANCE.getList(state, data, MinecraftForgeClient.getRenderLayer()); }

		@Override
		protected IBakedModel handleItemState(IBakedModel model, ItemStack stack, World world, LivingEntity entity) { return ItemHandler.INSTANCE.getModel(stack, model); }
	}

	private static class BlockHandler
	{
		static BlockHandler INSTANCE = new BlockHandler();

		List<IBakedModel> getList(BlockState state, IModelData data, RenderType layer)
		{
			// Any other block yields no quads at all, since property lookups below would fail for
			// it.
			if (!(state.func_177230_c() instanceof BlockJunkbox)) return Collections.emptyList();

			Direction facing = state.func_177229_b(BlockJunkbox.FACING);
			SlabType slabType = state.func_177229_b(BlockJunkbox.TYPE);

			// These stay at the default stack unless the tag fills them; with no tag,
			// getTextureForRenderLayer yields null for each and the list comes back empty.
			ItemStack itemTexture1 = ItemStack.field_190927_a, itemTexture2 = ItemStack.field_190927_a;
			ItemStack itemTexture3 = ItemStack.field_190927_a, itemTexture4 = ItemStack.field_190927_a;
			String part = "body";

			if (data.hasProperty(ModelProperties.NBTProperty))
			{
				CompoundNBT nbtTag = data.getData(ModelProperties.NBTProperty);
				if (nbtTag != null)
				{
					// Order matters: the "temp" keys seed upper and lower together, then the
					// per-half keys override. Example: temp_texture1 = A and lower_texture1_item =
					// B gives itemTexture1 = A and itemTexture3 = B.
					if (nbtTag.func_74764_b("temp_texture1")) itemTexture1 = itemTexture3 = ItemStack.func_199557_a(nbtTag.func_74775_l("temp_texture1"));
					if (nbtTag.func_74764_b("temp_texture2")) itemTexture2 = itemTexture4 = ItemStack.func_199557_a(nbtTag.func_74775_l("temp_texture2"));
					if (nbtTag.func_74764_b("upper_texture1_item")) itemTexture1 = ItemStack.func_199557_a(nbtTag.func_74775_l("upper_texture1_item"));
					if (nbtTag.func_74764_b("upper_texture2_item")) itemTexture2 = ItemStack.func_199557_a(nbtTag.func_74775_l("upper_texture2_item"));
					if (nbtTag.func_74764_b("lower_texture1_item")) itemTexture3 = ItemStack.func_199557_a(nbtTag.func_74775_l("lower_texture1_item"));
					if (nbtTag.func_74764_b("lower_texture2_item")) itemTexture4 = ItemStack.func_199557_a(nbtTag.func_74775_l("lower_texture2_item"));
					// Only the key's presence is checked; its value is never read.
					if (nbtTag.func_74764_b("render_door")) part = "door";
				}
			}

			List<IBakedModel> list = new ArrayList<>();

			// A bottom slab draws only the lower pair, a top slab only the upper pair, and any
			// other type both, for at most four models.
			if (slabType != SlabType.BOTTOM) // if not bottom, add upper
			{
				// The particle name is taken from the first material of the half without regard to
				// the layer, so it is set even when that material is filtered out.
				String particle = CacheBuilder.INSTANCE.getTexture(itemTexture1);
				String texture1 = getTextureForRenderLayer(itemTexture1, layer);
				String texture2 = getTextureForRenderLayer(itemTexture2, layer);
				add(list, String.format("junkbox/%s_upper_material1", part), texture1, facing, particle);
				add(list, String.format("junkbox/%s_upper_material2", part), texture2, facing, particle);
			}

			if (slabType != SlabType.TOP) // if not top, add lower
			{
				String particle = CacheBuilder.INSTANCE.getTexture(itemTexture3);
				String texture3 = getTextureForRenderLayer(itemTexture3, layer);
				String texture4 = getTextureForRenderLayer(itemTexture4, layer);
				add(list, String.format("junkbox/%s_lower_material1", part), texture3, facing, particle);
				add(list, String.format("junkbox/%s_lower_material2", part), texture4, facing, particle);
			}

			return list;
		}

		/**
		 * Returns the cached texture name for the stack only when its material belongs to the
		 * requested layer, otherwise null, which makes add skip that part. A material placeable in
		 * func_228645_f_ draws only in that layer; failing that, one placeable in func_228643_e_
		 * or func_228641_d_ draws only in func_228643_e_; any other draws only in func_228639_c_.
		 */
		private static String getTextureForRenderLayer(ItemStack stack, RenderType layer)
		{
			// A null layer or an empty stack always gives null, so nothing is drawn for that slot.
			if (layer != null && !stack.func_190926_b())
			{
				BlockState materialState = UseContext.getBlockPlacementStateFor(stack);

				boolean doRender = layer == RenderType.func_228639_c_();
				doRender = !RenderTypeLookup.canRenderInLayer(materialState, RenderType.func_228645_f_()) ?
					!RenderTypeLookup.canRenderInLayer(materialState, RenderType.func_228643_e_()) && !RenderTypeLookup.canRenderInLayer(materialState, RenderType.func_228641_d_()) ?
						doRender :
						layer == RenderType.func_228643_e_() :
					layer == RenderType.func_228645_f_();

				return doRender ? CacheBuilder.INSTANCE.getTexture(stack) : null;
			}

			return null;
		}
	}

	/**
	 * Skips a part when its texture key is null or CacheBuilder has no model for that combination,
	 * so gaps never reach the list.
	 */
	private static void add(List<IBakedModel> list, String part, String key, Direction facing, String particle)
	{
		if (key != null)
		{
			IBakedModel model = CacheBuilder.getJunkbox(part, key, facing, particle);
			if (model != null) list.add(model);
		}
	}

	private static class ItemHandler
	{
		static ItemHandler INSTANCE = new ItemHandler();

		/**
		 * Shared by every stack and built on the first getModel call, then reused.
		 */
		private static ItemCameraTransforms transforms;

		IBakedModel getModel(ItemStack stack, IBakedModel original)
		{
			if (transforms == null) transforms = buildTransforms();

			// Stacks whose item does not implement ITextured keep the model they arrived with.
			if (!stack.func_190926_b() && stack.func_77973_b() instanceof ITextured)
			{
				List<IBakedModel> list = new ArrayList<>();

				ItemStack mStack = ITextured.getMaterial(stack, 0);
				String material = CacheBuilder.INSTANCE.getTexture(mStack);
				// Items show only the closed lower half facing south, with body and door parts
				// both taking the same material.
				add(list, "junkbox/body_lower_material1", material, Direction.SOUTH, material);
				add(list, "junkbox/door_lower_material1", material, Direction.SOUTH, material);

				mStack = ITextured.getMaterial(stack, 1);
				material = CacheBuilder.INSTANCE.getTexture(mStack);
				add(list, "junkbox/body_lower_material2", material, Direction.SOUTH, material);
				add(list, "junkbox/door_lower_material2", material, Direction.SOUTH, material);

				// The assembled model carries a single transform set, the one built by
				// buildTransforms.
				return new AssembledBakedModel(list, new ItemCameraTransforms[] { transforms });
			}

			return original;
		}

		ItemCameraTransforms buildTransforms()
		{
			// Left and right third-person views use identical values; only first-person differs by
			// side, at yaw 225 versus 45.
			ItemTransformVec3f thirdperson_left = create(75.0F, 45.0F, 0.0F, 0.0F, 2.5F, 0.0F, 0.375F, 0.375F, 0.375F);
			ItemTransformVec3f thirdperson_right = create(75.0F, 45.0F, 0.0F, 0.0F, 2.5F, 0.0F, 0.375F, 0.375F, 0.375F);
			ItemTransformVec3f firstperson_left = create(0.0F, 225.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.4F, 0.4F, 0.4F);
			ItemTransformVec3f firstperson_right = create(0.0F, 45.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.4F, 0.4F, 0.4F);
			// The head view uses a preset constant rather than a created transform.
			ItemTransformVec3f head = ItemTransformVec3f.field_178366_a;
			ItemTransformVec3f gui = create(30.0F, 225.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.625F, 0.625F, 0.625F);
			ItemTransformVec3f ground = create(0.0F, 0.0F, 0.0F, 0.0F, 3.0F, 0.0F, 0.25F, 0.25F, 0.25F);
			ItemTransformVec3f fixed = create(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F, 0.5F, 0.5F);

			return new ItemCameraTransforms(thirdperson_left, thirdperson_right, firstperson_left, firstperson_right, head, gui, ground, fixed);
		}

		/**
		 * Rotation is given in degrees and passed through unchanged, while translation and scale
		 * are bounded before the transform is built.
		 */
		private ItemTransformVec3f create(float rX, float rY, float rZ, float tX, float tY, float tZ, float sX, float sY, float sZ)
		{
			Vector3f rotation = new Vector3f(rX, rY, rZ);
			Vector3f translation = new Vector3f(tX, tY, tZ);
			// Example: a tY of 2.5, scaled by 0.0625, becomes 0.15625.
			translation.func_195898_a(0.0625F); // Apply scale to translation
			translation.func_195901_a(-5.0F, 5.0F);
			Vector3f scale = new Vector3f(sX, sY, sZ);
			scale.func_195901_a(-4.0F, 4.0F);

			return new ItemTransformVec3f(rotation, translation, scale);
		}
	}
}
