/*
 * Passes quads through from an optional baked model and reports fixed render flags: occlusion, 3D
 * in screens and side lighting on, and no built-in renderer. Subclasses use the no-argument
 * constructor and supply their own quads.
 */
package dallelin.core.client.model;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.model.BakedQuad;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ItemOverrideList;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Direction;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * A plain model. As a cached part it keeps its part name and texture variables, and draws the
 * quads of the model the host baked for it (none if the host could not load the part).
 */
@OnlyIn(Dist.CLIENT)
public class SimpleBakedModel implements IBakedModel
{
	public final String name;
	/**
	 * The texture variables the part was baked with, such as "texture" and "particle", stored as
	 * given.
	 */
	public final Map<String, String> textures;
	/**
	 * Null when baking failed or for subclasses; func_200117_a then returns no quads.
	 */
	protected final IBakedModel baked;
	protected final TextureAtlasSprite particle;

	public SimpleBakedModel()
	{
		// Gives no name, no texture variables, no quads and no particle.
		this(null, Collections.emptyMap(), null, null);
	}

	public SimpleBakedModel(String name, Map<String, String> textures, IBakedModel baked, TextureAtlasSprite particle)
	{
		this.name = name;
		this.textures = textures;
		this.baked = baked;
		this.particle = particle;
	}

	@Override
	public List<BakedQuad> func_200117_a(BlockState state, Direction side, Random rand)
	{
		return baked != null ? baked.func_200117_a(state, side, rand) : Collections.emptyList();
	}

	@Override
	public boolean func_177555_b() { return true; }

	@Override
	public boolean func_177556_c() { return true; }

	@Override
	public boolean func_230044_c_() { return true; }

	@Override
	public boolean func_188618_c() { return false; }

	@Override
	public TextureAtlasSprite func_177554_e() { return particle; }

	@Override
	public ItemOverrideList func_188617_f()
	{
		// No overrides: every stack keeps this model
		return new ItemOverrideList();
	}

	@Override
	public String toString()
	{
		// A part named frame prints as frame{texture=..., particle=...}, and the no-argument form
		// prints null{}.
		return name + textures;
	}
}
