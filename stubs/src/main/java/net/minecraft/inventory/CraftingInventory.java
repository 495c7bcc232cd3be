// Stand-in for Minecraft 1.16.5 (crafting grid; changes are told to the owning container)
package net.minecraft.inventory;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class CraftingInventory implements IInventory
{
	private final NonNullList<ItemStack> stacks;
	private final Container container;

	public CraftingInventory(Container container, int width, int height)
	{
		// Width and height are not kept, unlike Minecraft, which exposes them for recipe matching.
		this.stacks = NonNullList.func_191197_a(width * height, ItemStack.field_190927_a);
		this.container = container;
	}

	@Override
	public int func_70302_i_()
	{
		return stacks.size();
	}

	@Override
	public boolean func_191420_l()
	{
		for (ItemStack stack : stacks)
			if (!stack.func_190926_b())
				return false;
		return true;
	}

	@Override
	public ItemStack func_70301_a(int slot)
	{
		return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : ItemStack.field_190927_a;
	}

	@Override
	public ItemStack func_70298_a(int slot, int amount)
	{
		ItemStack stack = func_70301_a(slot);
		if (stack.func_190926_b() || amount <= 0)
			return ItemStack.field_190927_a;
		ItemStack taken = stack.func_77979_a(amount);
		container.func_75130_a(this);
		return taken;
	}

	@Override
	public ItemStack func_70304_b(int slot)
	{
		ItemStack stack = func_70301_a(slot);
		stacks.set(slot, ItemStack.field_190927_a);
		return stack;
	}

	@Override
	public void func_70299_a(int slot, ItemStack stack)
	{
		stacks.set(slot, stack);
		container.func_75130_a(this);
	}

	@Override
	public void func_70296_d()
	{
	}

	@Override
	public boolean func_70300_a(PlayerEntity player)
	{
		return true;
	}

	@Override
	public void func_174888_l()
	{
		stacks.clear();
	}
}
