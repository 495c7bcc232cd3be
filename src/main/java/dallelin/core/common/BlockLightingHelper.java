/*
 * Reads opacity and emitted light from the state that UseContext gives for placing a material
 * stack, asking at the origin with no world.
 */
package dallelin.core.common;

import net.minecraft.item.BlockItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

/**
 * Light of material stacks, read from the default state of the block they place (no world).
 */
public class BlockLightingHelper
{
	private static final BlockPos ORIGIN = BlockPos.field_177992_a;

	/**
	 * True when the material's block lets light through (opacity below 15, e.g. glass).
	 */
	public static boolean isTransmissive(ItemStack stack)
	{
		// Non-block items give false without asking UseContext; 15 is full opacity.
		return stack.func_77973_b() instanceof BlockItem && UseContext.getBlockPlacementStateFor(stack).func_200016_a(null, ORIGIN) < 15;
	}

	/**
	 * The light the material's block emits; 0 for empty stacks and other items.
	 */
	public static int getLuminosity(ItemStack stack)
	{
		return UseContext.getBlockPlacementStateFor(stack).getLightValue(null, ORIGIN);
	}
}
