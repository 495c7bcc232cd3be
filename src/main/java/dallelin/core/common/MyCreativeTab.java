/*
 * Defines a creative tab that keeps a stack supplier instead of a stack, so the item need not
 * exist yet when the tab is constructed.
 */
package dallelin.core.common;

import java.util.function.Supplier;

import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;

/**
 * A creative tab whose icon is built lazily, once the items exist.
 */
public class MyCreativeTab extends ItemGroup
{
	private final Supplier<ItemStack> icon;

	public MyCreativeTab(String label, Supplier<ItemStack> icon)
	{
		super(label);
		this.icon = icon;
	}

	@Override
	public ItemStack func_78016_d()
	{
		// The supplier runs on every call and its result is not cached here.
		return this.icon.get();
	}
}
