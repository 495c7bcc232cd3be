/*
 * Tests whether a stack's item belongs to a named item tag.
 */
package dallelin.core.common;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class TagHelper
{
	/**
	 * True when the stack's item is in the item tag tagId (e.g. "forge:glass"), read from the
	 * tags loaded at the time of the call.
	 */
	public static boolean isItemInTag(ItemStack stack, String tagId)
	{
		// An empty stack short-circuits to false before any tag lookup. A malformed tagId makes
		// the ResourceLocation constructor throw, but only for a non-empty stack.
		return !stack.func_190926_b() && stack.func_77973_b().getTags().contains(new ResourceLocation(tagId));
	}
}
