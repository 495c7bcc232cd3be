/*
 * Builds the client-side model for the queue block and its item from cached part models chosen at
 * render time. The loader always returns one shared geometry, which requests the
 * Parts.QUEUE_TEXTURES sprites and, on bake, passes the bakery and sprite getter to CacheBuilder;
 * reloads rebuild that cache. For a placed block, two material stacks and a per-side byte array
 * come from the NBT model property; body parts are filtered by render layer and overlays are added
 * per side. For an item, both body materials plus all three overlays are assembled with display
 * transforms built once.
 */
package dallelin.multistorage.client.model;

import com.google.common.collect.ImmutableList;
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
import net.minecraft.client.renderer.texture.AtlasTexture;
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
import dallelin.multistorage.common.block.BlockQueue;
import dallelin.multistorage.common.item.ITextured;

@OnlyIn(Dist.CLIENT)
public class ModelQueue
{
	public static final Loader INSTANCE = new Loader();

	public static class Loader implements IModelLoader<Geometry>
	{
		private Loader() { }

		/**
		 * Discards the CacheBuilder cache on each invocation so parts are rebuilt from the
		 * reloaded resources.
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
			List<RenderMaterial> list = new ArrayList<>();
			// Each fixed queue texture is registered on the same atlas so the overlay sprites
			// exist when CacheBuilder builds parts.
			for (ResourceLocation location : Parts.QUEUE_TEXTURES) list.add(new RenderMaterial(AtlasTexture.field_110575_b, location));
			return ImmutableList.copyOf(list);
		}

		@Override
		public IBakedModel bake(IModelConfiguration owner, ModelBakery bakery, Function<RenderMaterial, TextureAtlasSprite> spriteGetter, IModelTransform modelTransform, ItemOverrideList overrides, ResourceLocation modelLocation)
		{
			// The shared Baked instance pulls every part model from CacheBuilder, so the bakery
			// and sprite getter are supplied before it is handed out.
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
			ItemStack materialItem = ItemStack.field_190927_a;
			if (data.hasProperty(ModelProperties.NBTProperty))
			{
				CompoundNBT nbtTag = data.getData(ModelProperties.NBTProperty);
				// The particle follows the "texture2_item" entry. A missing tag, a missing key or an
				// empty stack falls back to a fixed vanilla block.
				if (nbtTag != null && nbtTag.func_74764_b("texture2_item")) materialItem = ItemStack.func_199557_a(nbtTag.func_74775_l("texture2_item"));
			}
			if (materialItem.func_190926_b()) materialItem = new ItemStack(Blocks.field_150348_b);
			return CacheBuilder.INSTANCE.getTextureSprite(materialItem);
		}

		@Override
		public boolean func_177555_b() { return false; }

		@Override
		protected List<IBakedModel> handleBlockState(BlockState state, Direction side, Random rand, IModelData data) { return BlockHandler.INSTANCE.getList(state, data, side, MinecraftForgeClient.getRenderLayer()); }

		@Override
		protected IBakedModel handleItemState(IBakedModel model, ItemStack stack, World world, LivingEntity entity) { return ItemHandler.INSTANCE.getModel(stack, model); }
	}

	private static class BlockHandler
	{
		static BlockHandler INSTANCE = new BlockHandler();

		List<IBakedModel> getList(BlockState state, IModelData data, Direction side, RenderType layer)
		{
			// Non-queue states get an empty list before any NBT is read.
			if (!(state.func_177230_c() instanceof BlockQueue)) return Collections.emptyList();

			ItemStack itemTexture1 = ItemStack.field_190927_a, itemTexture2 = ItemStack.field_190927_a;
			// Stays null without the "indexes" key, which suppresses all overlays below.
			byte[] indexes = null;

			if (data.hasProperty(ModelProperties.NBTProperty))
			{
				CompoundNBT nbtTag = data.getData(ModelProperties.NBTProperty);
				if (nbtTag != null)
				{
					if (nbtTag.func_74764_b("texture1_item")) itemTexture1 = ItemStack.func_199557_a(nbtTag.func_74775_l("texture1_item"));
					if (nbtTag.func_74764_b("texture2_item")) itemTexture2 = ItemStack.func_199557_a(nbtTag.func_74775_l("texture2_item"));
					if (nbtTag.func_74764_b("indexes")) indexes = nbtTag.func_74770_j("indexes");
				}
			}

			// Empty stacks fall back to ITextured.DEFAULT_MATERIALS entries 0 and 1, so a queue
			// without NBT still draws its body, unlike the junkbox.
			String particle = CacheBuilder.INSTANCE.getTexture(itemTexture1.func_190926_b() ? ITextured.DEFAULT_MATERIALS[0] : itemTexture1);
			String texture1 = getTextureForRenderLayer(itemTexture1.func_190926_b() ? ITextured.DEFAULT_MATERIALS[0] : itemTexture1, layer);
			String texture2 = getTextureForRenderLayer(itemTexture2.func_190926_b() ? ITextured.DEFAULT_MATERIALS[1] : itemTexture2, layer);

			List<IBakedModel> list = new ArrayList<>();
			add(list, "queue/body_material1", texture1, particle);
			add(list, "queue/body_material2", texture2, particle);

			// Overlays are drawn only in the func_228645_f_ layer and only for face-specific calls
			// with index data present.
			if (layer == RenderType.func_228645_f_() && side != null && indexes != null)
			{
				// The byte array is indexed by the side's index, so it needs one entry for each
				// side index that can arrive here.
				int value = indexes[side.func_176745_a()];
				// A negative entry hides all overlays on that face.
				if (value >= 0)
				{
					// Example: value 8 gives 8 % 5 = 3, so the port is shown; value 7 gives 2, so
					// only the two io overlays are.
					boolean hasPort = value % 5 > 2;
					// Overlays use the fixed "default" key, so their look does not depend on the
					// material stacks.
					add(list, "queue/overlay_io1", "default", particle);
					add(list, "queue/overlay_io2", "default", particle);
					if (hasPort) add(list, "queue/overlay_port", "default", particle);
				}
			}

			return list;
		}
	}

	/**
	 * Yields the texture name only if the material's layer matches: func_228645_f_ materials draw
	 * there, materials placeable in func_228643_e_ or func_228641_d_ draw in func_228643_e_, and
	 * any other in func_228639_c_. Null means add skips the part.
	 */
	private static String getTextureForRenderLayer(ItemStack stack, RenderType layer)
	{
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

	/**
	 * A null key or a missing cached model leaves the list unchanged, so absent parts are dropped
	 * without an error.
	 */
	private static void add(List<IBakedModel> list, String part, String key, String particle)
	{
		if (key != null)
		{
			IBakedModel model = CacheBuilder.getQueue(part, key, particle);
			if (model != null) list.add(model);
		}
	}

	private static class ItemHandler
	{
		static ItemHandler INSTANCE = new ItemHandler();

		/**
		 * Created lazily on the first getModel call and shared across all stacks afterward.
		 */
		private static ItemCameraTransforms transforms;

		IBakedModel getModel(ItemStack stack, IBakedModel original)
		{
			if (transforms == null) transforms = buildTransforms();

			if (!stack.func_190926_b() && stack.func_77973_b() instanceof ITextured)
			{
				List<IBakedModel> list = new ArrayList<>();

				ItemStack mStack = ITextured.getMaterial(stack, 0);
				// Empty material slots take the defaults, so a fresh item still shows both body
				// colours.
				String material = CacheBuilder.INSTANCE.getTexture(mStack.func_190926_b() ? ITextured.DEFAULT_MATERIALS[0] : mStack);
				add(list, "queue/body_material1", material, material);

				mStack = ITextured.getMaterial(stack, 1);
				material = CacheBuilder.INSTANCE.getTexture(mStack.func_190926_b() ? ITextured.DEFAULT_MATERIALS[1] : mStack);
				add(list, "queue/body_material2", material, material);

				// All three overlays are always shown on the item, with the particle taken from
				// the second material.
				add(list, "queue/overlay_io1", "default", material);
				add(list, "queue/overlay_io2", "default", material);
				add(list, "queue/overlay_port", "default", material);

				return new AssembledBakedModel(list, new ItemCameraTransforms[] { transforms });
			}

			return original;
		}

		ItemCameraTransforms buildTransforms()
		{
			// The view values match those the junkbox uses, so both items are framed alike.
			ItemTransformVec3f thirdperson_left = create(75.0F, 45.0F, 0.0F, 0.0F, 2.5F, 0.0F, 0.375F, 0.375F, 0.375F);
			ItemTransformVec3f thirdperson_right = create(75.0F, 45.0F, 0.0F, 0.0F, 2.5F, 0.0F, 0.375F, 0.375F, 0.375F);
			ItemTransformVec3f firstperson_left = create(0.0F, 225.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.4F, 0.4F, 0.4F);
			ItemTransformVec3f firstperson_right = create(0.0F, 45.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.4F, 0.4F, 0.4F);
			ItemTransformVec3f head = ItemTransformVec3f.field_178366_a;
			ItemTransformVec3f gui = create(30.0F, 225.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.625F, 0.625F, 0.625F);
			ItemTransformVec3f ground = create(0.0F, 0.0F, 0.0F, 0.0F, 3.0F, 0.0F, 0.25F, 0.25F, 0.25F);
			ItemTransformVec3f fixed = create(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F, 0.5F, 0.5F);

			return new ItemCameraTransforms(thirdperson_left, thirdperson_right, firstperson_left, firstperson_right, head, gui, ground, fixed);
		}

		/**
		 * Rotation passes through unchanged, while translation and scale are bounded before they
		 * reach the transform.
		 */
		private ItemTransformVec3f create(float rX, float rY, float rZ, float tX, float tY, float tZ, float sX, float sY, float sZ)
		{
			Vector3f rotation = new Vector3f(rX, rY, rZ);
			Vector3f translation = new Vector3f(tX, tY, tZ);
			// With tY = 3.0, the ground view ends up at 3.0 * 0.0625 = 0.1875.
			translation.func_195898_a(0.0625F); // Apply scale to translation
			translation.func_195901_a(-5.0F, 5.0F);
			Vector3f scale = new Vector3f(sX, sY, sZ);
			scale.func_195901_a(-4.0F, 4.0F);

			return new ItemTransformVec3f(rotation, translation, scale);
		}
	}
}
