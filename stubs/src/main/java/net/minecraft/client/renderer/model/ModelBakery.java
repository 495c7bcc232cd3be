// Stand-in for Minecraft 1.16.5 (model bakery: unbaked models by location)
package net.minecraft.client.renderer.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;

public class ModelBakery
{
	// The model given for anything without one: no quads, no particle.
	public static final IBakedModel MISSING = new IBakedModel()
	{
		public List<BakedQuad> func_200117_a(BlockState state, Direction side, Random rand)
		{
			return Collections.emptyList();
		}

		public boolean func_177555_b()
		{
			return true;
		}

		public boolean func_177556_c()
		{
			return false;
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
			return null;
		}

		public ItemOverrideList func_188617_f()
		{
			return new ItemOverrideList();
		}
	};

	// Host/loader: the unbaked models this bakery knows.
	public final Map<ResourceLocation, IUnbakedModel> models = new HashMap<>();

	public IUnbakedModel func_209597_a(ResourceLocation location)
	{
		IUnbakedModel model = models.get(location);
		if (model == null) throw new IllegalArgumentException("No model " + location);
		return model;
	}
}
