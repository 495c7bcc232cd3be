// Stand-in for Minecraft 1.16.5 (model bakery: block models from the classpath's assets, and the host's model loading)
package net.minecraft.client.renderer.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.logging.log4j.LogManager;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.BlockModelShapes;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Util;
import net.minecraftforge.client.model.ModelLoaderRegistry;
import net.minecraftforge.registries.ForgeRegistries;

public class ModelBakery
{
	// The model given for anything without one: no quads, no particle.
	public static final IBakedModel MISSING = new BlockModel.Baked(Collections.emptyList(), null);

	// The unbaked models loaded so far, their parents resolved
	public final Map<ResourceLocation, IUnbakedModel> models = new HashMap<>();
	// The block atlas: one sprite per texture
	private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();
	private final Function<RenderMaterial, TextureAtlasSprite> spriteGetter = m -> sprites.computeIfAbsent(m.getTextureLocation(), TextureAtlasSprite::new);

	// assets/<namespace>/models/<path>.json with its parents; a missing model is an error
	public IUnbakedModel func_209597_a(ResourceLocation location)
	{
		IUnbakedModel model = models.get(location);
		if (model == null)
		{
			BlockModel json = read(location.func_110624_b(), "models/" + location.func_110623_a(), BlockModel::func_178307_a);
			if (json == null) throw new IllegalArgumentException("No model " + location);
			json.func_225614_a_(this::func_209597_a, new HashSet<>());
			models.put(location, model = json);
		}
		return model;
	}

	/**
	 * Host: after the client setup, and anew on a resource reload, the model loaders are told, then
	 * each registered block's blockstate variants and each item's model are baked into the client's
	 * lookups. Files the stand-in lacks (vanilla assets) are skipped; a model that fails to load is
	 * reported and left missing.
	 */
	public void bakeRegistered(BlockModelShapes shapes, Map<Item, IBakedModel> itemModels)
	{
		ModelLoaderRegistry.onModelLoadingStart();
		for (Block block : ForgeRegistries.BLOCKS.getValues())
		{
			ResourceLocation id = block.getRegistryName();
			JsonObject blockstate = read(id.func_110624_b(), "blockstates/" + id.func_110623_a(), r -> JsonParser.parseReader(r).getAsJsonObject());
			if (blockstate == null) continue;
			for (Map.Entry<String, JsonElement> variant : blockstate.getAsJsonObject("variants").entrySet())
			{
				JsonElement first = variant.getValue().isJsonArray() ? variant.getValue().getAsJsonArray().get(0) : variant.getValue();
				IBakedModel model = bake(new ResourceLocation(first.getAsJsonObject().get("model").getAsString()));
				for (BlockState state : block.func_176194_O().func_177619_a())
					if (matches(state, variant.getKey())) shapes.models.put(state, model);
			}
		}
		for (Item item : ForgeRegistries.ITEMS.getValues())
		{
			ResourceLocation location = new ResourceLocation(item.getRegistryName().func_110624_b(), "item/" + item.getRegistryName().func_110623_a());
			if (ModelBakery.class.getClassLoader().getResource(path(location.func_110624_b(), "models/" + location.func_110623_a())) != null)
				itemModels.put(item, bake(location));
		}
	}

	private IBakedModel bake(ResourceLocation location)
	{
		try
		{
			return func_209597_a(location).func_225613_a_(this, spriteGetter, ModelRotation.X0_Y0, location);
		}
		catch (RuntimeException e)
		{
			LogManager.getLogger().warn("Unable to bake model " + location + ": " + e.getMessage());
			return MISSING;
		}
	}

	// A variant key: "" for every state, else the property=value pairs it must have
	private static boolean matches(BlockState state, String key)
	{
		return key.isEmpty() || Arrays.stream(key.split(",")).allMatch(pair -> state.func_206871_b().entrySet().stream().anyMatch(e -> pair.equals(e.getKey().func_177701_a() + "=" + Util.func_200269_a(e.getKey(), e.getValue()))));
	}

	private static String path(String namespace, String path)
	{
		return "assets/" + namespace + "/" + path + ".json";
	}

	// The JSON file on the classpath read by the reader, or null when there is none
	private static <T> T read(String namespace, String path, Function<Reader, T> parser)
	{
		InputStream in = ModelBakery.class.getClassLoader().getResourceAsStream(path(namespace, path));
		if (in == null) return null;
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
		{
			return parser.apply(reader);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
