/*
 * Identifies wrenches by item tag, so an item from any mod counts if tagged, and an empty stack
 * never does.
 */
package dallelin.core.common;

import net.minecraft.item.ItemStack;

public class ToolHelper
{
	/**
	 * A wrench is any item in the item tag forge:tools/wrench.
	 */
	public static boolean isWrench(ItemStack stack)
	{
		return TagHelper.isItemInTag(stack, "forge:tools/wrench");
	}
}
