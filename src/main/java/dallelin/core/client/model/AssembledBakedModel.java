/*
 * Joins a fixed list of parts into one item model. Quads are collected from every part in list
 * order into a new list on each call, the particle comes from the first part, and the camera
 * transforms stay the ones passed in.
 */
package dallelin.core.client.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.model.BakedQuad;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Direction;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * An item model made of fixed parts: its quads are the parts' quads, with the first of the given
 * transforms.
 */
@OnlyIn(Dist.CLIENT)
public class AssembledBakedModel extends SimpleBakedModel
{
	private final List<IBakedModel> parts;
	private final ItemCameraTransforms transforms;

	public AssembledBakedModel(List<IBakedModel> parts, ItemCameraTransforms[] transforms)
	{
		this.parts = parts;
		// Only the first array entry is kept; later entries are ignored.
		this.transforms = transforms[0];
	}

	public List<IBakedModel> getParts()
	{
		return parts;
	}

	@Override
	public List<BakedQuad> func_200117_a(BlockState state, Direction side, Random rand)
	{
		List<BakedQuad> quads = new ArrayList<>();
		for (IBakedModel part : parts) quads.addAll(part.func_200117_a(state, side, rand));
		return quads;
	}

	@Override
	public TextureAtlasSprite func_177554_e()
	{
		// An empty part list gives no particle.
		return parts.isEmpty() ? null : parts.get(0).func_177554_e();
	}

	@Override
	public ItemCameraTransforms func_177552_f()
	{
		return transforms;
	}
}
