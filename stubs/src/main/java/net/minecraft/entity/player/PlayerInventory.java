// Stand-in for Minecraft 1.16.5 (player inventory: 36 main, 4 armour, 1 offhand, cursor stack)
package net.minecraft.entity.player;

import javax.annotation.Nullable;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.INameable;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class PlayerInventory implements IInventory, INameable
{
	public final NonNullList<ItemStack> field_70462_a;
	public final NonNullList<ItemStack> field_70460_b;
	public final NonNullList<ItemStack> field_184439_c;
	public int field_70461_c;
	public final PlayerEntity field_70458_d;
	// One cell, so the client side's inventory can share it
	private final ItemStack[] cursor;

	// Stand-in host: an inventory of its own player that shares the other one's contents and cursor
	public PlayerInventory(PlayerEntity player, @Nullable PlayerInventory shared)
	{
		this.field_70458_d = player;
		this.field_70462_a = shared != null ? shared.field_70462_a : NonNullList.func_191197_a(36, ItemStack.field_190927_a);
		this.field_70460_b = shared != null ? shared.field_70460_b : NonNullList.func_191197_a(4, ItemStack.field_190927_a);
		this.field_184439_c = shared != null ? shared.field_184439_c : NonNullList.func_191197_a(1, ItemStack.field_190927_a);
		this.cursor = shared != null ? shared.cursor : new ItemStack[] { ItemStack.field_190927_a };
	}

	// getCurrentItem
	public ItemStack func_70448_g()
	{
		return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a;
	}

	// getItemStack: the stack held on the mouse cursor
	public ItemStack func_70445_o()
	{
		return cursor[0];
	}

	public void func_70437_b(ItemStack stack)
	{
		cursor[0] = stack;
	}

	/**
	 * addItemStackToInventory: fills matching main stacks, then empty main slots; shrinks the given
	 * stack and tells whether any of it went in.
	 */
	public boolean func_70441_a(ItemStack stack)
	{
		if (stack.func_190926_b())
			return false;
		int before = stack.func_190916_E();
		int limit = Math.min(stack.func_77976_d(), func_70297_j_());
		// Only main slots take part; Minecraft first tops up the selected hotbar stack and the
		// offhand stack.
		for (ItemStack held : field_70462_a)
			if (!stack.func_190926_b() && !held.func_190926_b() && held.func_77969_a(stack) && ItemStack.func_77970_a(held, stack))
			{
				int moved = Math.min(stack.func_190916_E(), limit - held.func_190916_E());
				if (moved > 0)
				{
					held.func_190917_f(moved);
					stack.func_190918_g(moved);
				}
			}
		for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++)
			if (field_70462_a.get(i).func_190926_b())
				field_70462_a.set(i, stack.func_77979_a(Math.min(stack.func_190916_E(), limit)));
		return stack.func_190916_E() < before;
	}

	private NonNullList<ItemStack> list(int slot)
	{
		return slot < 36 ? field_70462_a : slot < 40 ? field_70460_b : field_184439_c;
	}

	private int index(int slot)
	{
		return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
	}

	@Override
	public int func_70302_i_()
	{
		return 41;
	}

	@Override
	public boolean func_191420_l()
	{
		for (int i = 0; i < func_70302_i_(); i++)
			if (!func_70301_a(i).func_190926_b())
				return false;
		return true;
	}

	@Override
	public ItemStack func_70301_a(int slot)
	{
		return slot >= 0 && slot < func_70302_i_() ? list(slot).get(index(slot)) : ItemStack.field_190927_a;
	}

	@Override
	public ItemStack func_70298_a(int slot, int amount)
	{
		ItemStack stack = func_70301_a(slot);
		return stack.func_190926_b() || amount <= 0 ? ItemStack.field_190927_a : stack.func_77979_a(amount);
	}

	@Override
	public ItemStack func_70304_b(int slot)
	{
		ItemStack stack = func_70301_a(slot);
		list(slot).set(index(slot), ItemStack.field_190927_a);
		return stack;
	}

	@Override
	public void func_70299_a(int slot, ItemStack stack)
	{
		list(slot).set(index(slot), stack);
	}

	/**
	 * This does nothing here; Minecraft counts each change.
	 */
	@Override
	public void func_70296_d()
	{
	}

	/**
	 * This is always true here; Minecraft refuses a removed player or one more than 8 blocks away.
	 */
	@Override
	public boolean func_70300_a(PlayerEntity player)
	{
		return true;
	}

	@Override
	public void func_174888_l()
	{
		field_70462_a.clear();
		field_70460_b.clear();
		field_184439_c.clear();
	}

	/**
	 * This is plain text here, where Minecraft gives a translated name.
	 */
	@Override
	public ITextComponent func_200200_C_()
	{
		return new StringTextComponent("Inventory");
	}
}
