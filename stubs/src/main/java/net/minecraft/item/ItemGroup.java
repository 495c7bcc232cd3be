// Stand-in for Minecraft 1.16.5 (creative tab)
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.NonNullList;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class ItemGroup
{
	public static final List<ItemGroup> GROUPS = new ArrayList<>();

	/**
	 * The label is ignored here, while Minecraft keeps it as the tab's label.
	 */
	public ItemGroup(String label)
	{
		GROUPS.add(this);
	}

	public abstract ItemStack func_78016_d();

	// Every registered item adds its stacks for this tab
	public void func_78018_a(NonNullList<ItemStack> items)
	{
		for (Item item : ForgeRegistries.ITEMS.getValues())
			item.func_150895_a(this, items);
	}
}
