/*
 * Builds and caches retextured, rotated part models. preBakeSetup must run before get, since it
 * stores the bakery and sprite getter that bake uses. A part baked without them is cached with no
 * quads and no particle until clearCache. get finds the named part, resolves its texture and
 * rotation, and bakes a JSON model whose parent is the part's location. getTexture and
 * getTextureSprite map material stacks to texture names and block atlas sprites.
 */
package dallelin.core.client.model;

import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.renderer.model.BlockModel;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ModelBakery;
import net.minecraft.client.renderer.model.ModelRotation;
import net.minecraft.client.renderer.model.RenderMaterial;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.Logger;

/**
 * Bakes part models once per part, texture, particle and rotation, and keeps them until
 * clearCache. Each part is a SimpleBakedModel holding its part name and texture variables, drawing
 * the part retextured with them.
 */
@OnlyIn(Dist.CLIENT)
public abstract class AbstractModelCacheBuilder
{
	/**
	 * Returned for empty stacks and for items without a registry name.
	 */
	private static final String MISSING = "minecraft:missingno";

	// Item models built from cached parts, keyed by their users
	public final Map<String, IBakedModel> ITEM_CACHE = new HashMap<>();
	/**
	 * Keyed by part|texture|particle|rotation, with the rotation written as its enum name. Failed
	 * bakes are cached too, so they are not retried.
	 */
	private final Map<String, IBakedModel> cache = new HashMap<>();
	protected final Logger logger;
	private ModelBakery bakery;
	private Function<RenderMaterial, TextureAtlasSprite> spriteGetter;

	public AbstractModelCacheBuilder(Logger logger)
	{
		this.logger = logger;
	}

	public void clearCache()
	{
		cache.clear();
		ITEM_CACHE.clear();
	}

	public void preBakeSetup(ModelBakery bakery, Function<RenderMaterial, TextureAtlasSprite> spriteGetter)
	{
		this.bakery = bakery;
		this.spriteGetter = spriteGetter;
	}

	/**
	 * The part of models named part, with key as its texture ("default" for the part's own), the
	 * given particle and turned to facing; null if models has no such part.
	 */
	public IBakedModel get(String part, String key, Direction facing, String particle, List<IPartData> models)
	{
		// The first part with a matching name wins.
		IPartData data = models.stream().filter(model -> model.getName().equals(part)).findFirst().orElse(null);

		if (data == null)
		{
			logger.warn("Unknown model part: " + part);
			return null;
		}

		String texture = "default".equals(key) ? data.getDefaultTexture() : key;
		ModelRotation[] rotations = data.getRotations();
		// Horizontal facings are chosen by angle / 90: east is 270 degrees, so it takes
		// rotations[3]. Parts with fewer than four rotations, vertical facings and a null facing
		// always use rotations[0].
		ModelRotation rotation = rotations.length < 4 || facing == null || !facing.func_176740_k().func_176722_c() ? rotations[0] : rotations[(int) facing.func_185119_l() / 90];
		return cache.computeIfAbsent(part + "|" + texture + "|" + particle + "|" + rotation, k -> bake(data, setTextures(data, texture, particle), particle, rotation));
	}

	private IBakedModel bake(IPartData data, ImmutableMap<String, String> textures, String particle, ModelRotation rotation)
	{
		IBakedModel baked = null;

		try
		{
			// An unbaked model whose parent is the part and whose textures are the map, resolved and
			// baked through the host's bakery
			if (bakery != null)
			{
				JsonObject json = new JsonObject(), map = new JsonObject();
				json.addProperty("parent", data.getLocation().toString());
				textures.forEach(map::addProperty);
				json.add("textures", map);
				BlockModel model = BlockModel.func_178294_a(json.toString());
				// The parent chain must be resolved through the bakery before baking, so that the
				// part's elements and texture variables are known.
				model.func_225614_a_(bakery::func_209597_a, new HashSet<>());
				baked = model.func_225613_a_(bakery, spriteGetter, rotation, data.getLocation());
			}
		}
		catch (Exception e)
		{
			// The failure is only logged; a part without quads is still built and cached.
			logger.warn("Unable to bake model part " + data.getLocation() + ": " + e);
		}

		// The particle sprite is looked up even when baking failed.
		return new SimpleBakedModel(data.getName(), textures, baked, getTextureSprite(new ResourceLocation(particle)));
	}

	/**
	 * Subclasses can override this to add variables for a part; the default gives only "texture"
	 * and "particle".
	 */
	protected ImmutableMap<String, String> setTextures(IPartData partData, String texture, String particle)
	{
		return ImmutableMap.of("texture", texture, "particle", particle);
	}

	/**
	 * The texture of a material stack: "ns:block/name" for blocks, "ns:item/name" for other items,
	 * the missing texture for an empty stack.
	 */
	public String getTexture(ItemStack stack)
	{
		if (stack.func_190926_b()) return MISSING;
		Item item = stack.func_77973_b();
		ResourceLocation id = item instanceof BlockItem ? ((BlockItem) item).func_179223_d().getRegistryName() : item.getRegistryName();
		if (id == null) return MISSING;
		String name = id.toString();
		int colon = name.indexOf(':');
		// A block item for minecraft:stone gives "minecraft:block/stone", and minecraft:stick
		// gives "minecraft:item/stick"; block items use the block's id, not the item's.
		return name.substring(0, colon + 1) + (item instanceof BlockItem ? "block/" : "item/") + name.substring(colon + 1);
	}

	public TextureAtlasSprite getTextureSprite(ItemStack stack)
	{
		return getTextureSprite(new ResourceLocation(getTexture(stack)));
	}

	/**
	 * The block atlas sprite from the last bake's sprite getter; null before any bake.
	 */
	public TextureAtlasSprite getTextureSprite(ResourceLocation location)
	{
		return spriteGetter != null ? spriteGetter.apply(new RenderMaterial(AtlasTexture.field_110575_b, location)) : null;
	}
}
