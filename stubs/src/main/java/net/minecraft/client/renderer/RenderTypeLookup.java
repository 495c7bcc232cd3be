// Stand-in for Minecraft 1.16.5 (which layers a block renders in; Forge's predicate form)
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;

public class RenderTypeLookup
{
	private static final Map<Block, Predicate<RenderType>> LAYERS = new HashMap<>();

	public static void setRenderLayer(Block block, RenderType type)
	{
		setRenderLayer(block, layer -> layer == type);
	}

	public static synchronized void setRenderLayer(Block block, Predicate<RenderType> predicate)
	{
		LAYERS.put(block, predicate);
	}

	// Blocks without a registered predicate render in the solid layer only.
	public static boolean canRenderInLayer(BlockState state, RenderType type)
	{
		// Leaves get no special case here; Forge picks cutout-mipped or solid for them from the
		// graphics setting.
		Predicate<RenderType> predicate = LAYERS.get(state.func_177230_c());
		return predicate != null ? predicate.test(type) : type == RenderType.func_228639_c_();
	}
}
