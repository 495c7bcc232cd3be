// Stand-in for Minecraft 1.16.5 (item tints registered per item or block)
package net.minecraft.client.renderer.color;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IItemProvider;

public class ItemColors
{
	private final Map<IItemProvider, IItemColor> colors = new HashMap<>();

	public void func_199877_a(IItemColor color, IItemProvider... items)
	{
		for (IItemProvider item : items) colors.put(item, color);
	}

	// Looks up the stack's item, then the block of a block item; -1 (no tint) when neither is registered.
	public int func_186728_a(ItemStack stack, int tintIndex)
	{
		Item item = stack.func_77973_b();
		IItemColor color = colors.get(item);
		if (color == null && item instanceof BlockItem) color = colors.get(((BlockItem) item).func_179223_d());
		return color == null ? -1 : color.getColor(stack, tintIndex);
	}
}
