/*
 * Derives translucency and light level for textured storage from material stacks. The materials
 * come from an ITexturedTile or from material slots 0 and 1 of an ITextured item stack.
 * BlockLightingHelper judges each material. Translucency is an Optional, where empty means there
 * is no answer, and the light values never exceed 15.
 */
package dallelin.multistorage.common.misc;

import java.util.Optional;

import net.minecraft.item.ItemStack;
import net.minecraft.util.math.MathHelper;

import dallelin.core.common.BlockLightingHelper;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.tileentity.ITexturedTile;

public class TileHelper
{
	public static Optional<Boolean> isTranslucent(ITexturedTile tile)
	{
		if (tile != null) return isTranslucent(tile.getMaterials());
		return Optional.empty();
	}

	public static Optional<Boolean> isTranslucent(ItemStack stack)
	{
		if (!stack.func_190926_b() && stack.func_77973_b() instanceof ITextured)
			return isTranslucent(ITextured.getMaterial(stack, 0), ITextured.getMaterial(stack, 1));

		return Optional.empty();
	}

	private static Optional<Boolean> isTranslucent(ItemStack... stacks)
	{
		int emptyCount = 0;

		for (ItemStack stack : stacks)
		{
			if (!stack.func_190926_b())
			{
				// Any non-transmissive material returns false at once, whatever the other stacks
				// hold.
				if (!BlockLightingHelper.isTransmissive(stack)) return Optional.of(false);
			}
			else emptyCount++;
		}

		// With two stacks, the result is empty only when both are empty, and true when at least
		// one is filled and every filled stack is transmissive. For example, one empty and one
		// transmissive stack gives true.
		return emptyCount > stacks.length - 2 ? Optional.empty() : Optional.of(true);
	}

	public static int getLightValue(ITexturedTile tile)
	{
		if (tile != null) return getMax(tile.getMaterials());
		return 0;
	}

	public static int getLightValue(ItemStack stack)
	{
		int value = 0;

		if (!stack.func_190926_b())
		{
			if (stack.func_77973_b() instanceof ITextured)
				return getMax(ITextured.getMaterial(stack, 0), ITextured.getMaterial(stack, 1));
			else
				value = MathHelper.func_76125_a(BlockLightingHelper.getLuminosity(stack), 0, 15);
		}

		return value;
	}

	private static int getMax(ItemStack... stacks)
	{
		int value = 0;

		for (ItemStack stack : stacks)
		{
			value = Math.max(value, BlockLightingHelper.getLuminosity(stack));
			// Stops early at 15. Since value starts at 0, negative luminosities leave the result
			// at 0.
			if (value >= 15) return 15;
		}

		return value;
	}
}
