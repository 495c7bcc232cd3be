// Stand-in for Minecraft 1.16.5 (block model JSON: parent, textures and the elements' faces, or Forge's "loader"; baked to one quad a face, without vertex maths)
package net.minecraft.client.renderer.model;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Pair;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.IModelLoader;
import net.minecraftforge.client.model.ModelLoaderRegistry;
import net.minecraftforge.client.model.geometry.IModelGeometry;

public class BlockModel implements IUnbakedModel
{
	private final ResourceLocation parentLocation;
	private final Map<String, String> textures = new HashMap<>();
	// Each element face: its direction and texture name
	private final List<Map.Entry<Direction, String>> faces = new ArrayList<>();
	private final IModelGeometry<?> customGeometry;
	public BlockModel field_178315_d;

	private BlockModel(JsonObject json)
	{
		parentLocation = json.has("parent") ? new ResourceLocation(json.get("parent").getAsString()) : null;
		if (json.has("textures"))
			for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("textures").entrySet())
				textures.put(e.getKey(), e.getValue().getAsString());
		if (json.has("elements"))
			for (JsonElement element : json.getAsJsonArray("elements"))
				for (Map.Entry<String, JsonElement> face : element.getAsJsonObject().getAsJsonObject("faces").entrySet())
					faces.add(Map.entry(Direction.valueOf(face.getKey().toUpperCase(Locale.ROOT)), face.getValue().getAsJsonObject().get("texture").getAsString()));
		customGeometry = json.has("loader") ? read(new ResourceLocation(json.get("loader").getAsString()), json) : null;
	}

	private static IModelGeometry<?> read(ResourceLocation loaderId, JsonObject json)
	{
		IModelLoader<?> loader = ModelLoaderRegistry.getLoader(loaderId);
		if (loader == null) throw new IllegalArgumentException("No model loader " + loaderId);
		return loader.read(null, json);
	}

	public static BlockModel func_178307_a(Reader reader)
	{
		return new BlockModel(JsonParser.parseReader(reader).getAsJsonObject());
	}

	public static BlockModel func_178294_a(String json)
	{
		return func_178307_a(new StringReader(json));
	}

	// getTextures: resolves the parent chain through the getter, then the textures the model draws with
	public Collection<RenderMaterial> func_225614_a_(Function<ResourceLocation, IUnbakedModel> modelGetter, Set<Pair<String, String>> missingTextureErrors)
	{
		for (BlockModel model = this; model.parentLocation != null; model = model.field_178315_d)
			if (model.field_178315_d == null) model.field_178315_d = (BlockModel) modelGetter.apply(model.parentLocation);
		if (customGeometry != null) return customGeometry.getTextures(null, modelGetter, missingTextureErrors);
		List<RenderMaterial> materials = new ArrayList<>();
		for (Map.Entry<Direction, String> face : getFaces())
			materials.add(material(face.getValue()));
		return materials;
	}

	@Override
	public IBakedModel func_225613_a_(ModelBakery bakery, Function<RenderMaterial, TextureAtlasSprite> spriteGetter, IModelTransform transform, ResourceLocation location)
	{
		if (customGeometry != null) return customGeometry.bake(null, bakery, spriteGetter, transform, new ItemOverrideList(), location);
		List<BakedQuad> quads = new ArrayList<>();
		for (Map.Entry<Direction, String> face : getFaces())
		{
			Direction side = face.getKey();
			// A ModelRotation turns the model about Y by a quarter turn per step
			for (int i = transform instanceof ModelRotation ? ((ModelRotation) transform).ordinal() : 0; i > 0; i--)
				side = side.func_176746_e();
			quads.add(new BakedQuad(new int[0], -1, side, spriteGetter.apply(material(face.getValue())), true));
		}
		return new Baked(quads, spriteGetter.apply(material("#particle")));
	}

	// The first model up the chain that has elements gives them
	private List<Map.Entry<Direction, String>> getFaces()
	{
		return faces.isEmpty() && field_178315_d != null ? field_178315_d.getFaces() : faces;
	}

	// A texture, or a #variable looked up from this model through its parents (a variable naming
	// another is looked up again from here); the missing texture when none is found
	private RenderMaterial material(String name)
	{
		String texture = name;
		for (int depth = 0; texture != null && texture.startsWith("#") && depth < 8; depth++)
			texture = find(texture.substring(1));
		if (texture == null || texture.startsWith("#")) texture = "minecraft:missingno";
		return new RenderMaterial(AtlasTexture.field_110575_b, new ResourceLocation(texture));
	}

	private String find(String variable)
	{
		for (BlockModel model = this; model != null; model = model.field_178315_d)
			if (model.textures.containsKey(variable)) return model.textures.get(variable);
		return null;
	}

	// A baked JSON model: its quads, all drawn whatever the neighbours (asked with no side), and its particle
	static class Baked implements IBakedModel
	{
		private final List<BakedQuad> quads;
		private final TextureAtlasSprite particle;

		Baked(List<BakedQuad> quads, TextureAtlasSprite particle)
		{
			this.quads = quads;
			this.particle = particle;
		}

		public List<BakedQuad> func_200117_a(BlockState state, Direction side, Random rand)
		{
			return side == null ? quads : Collections.emptyList();
		}

		public boolean func_177555_b()
		{
			return true;
		}

		public boolean func_177556_c()
		{
			return true;
		}

		public boolean func_230044_c_()
		{
			return true;
		}

		public boolean func_188618_c()
		{
			return false;
		}

		public TextureAtlasSprite func_177554_e()
		{
			return particle;
		}

		public ItemOverrideList func_188617_f()
		{
			return new ItemOverrideList();
		}
	}
}
