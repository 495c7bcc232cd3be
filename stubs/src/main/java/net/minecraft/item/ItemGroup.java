// Stand-in for Minecraft 1.16.5 (creative tab)
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class ItemGroup
{
	public static final List<ItemGroup> GROUPS = new ArrayList<>();

	private final String label;
	private ItemStack icon = ItemStack.field_190927_a;

	public ItemGroup(String label)
	{
		this.label = label;
		GROUPS.add(this);
	}

	public abstract ItemStack func_78016_d();

	public String func_200300_c()
	{
		return label;
	}

	// Every registered item adds its stacks for this tab
	public void func_78018_a(NonNullList<ItemStack> items)
	{
		for (Item item : ForgeRegistries.ITEMS.getValues())
			item.func_150895_a(this, items);
	}
}
