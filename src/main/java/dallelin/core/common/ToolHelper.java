package dallelin.core.common;

import net.minecraft.item.ItemStack;

public class ToolHelper
{
	public static final String WRENCH_TAG = "forge:tools/wrench";

	/**
	 * A wrench is any item in the item tag forge:tools/wrench.
	 */
	public static boolean isWrench(ItemStack stack)
	{
		return TagHelper.isItemInTag(stack, WRENCH_TAG);
	}
}
