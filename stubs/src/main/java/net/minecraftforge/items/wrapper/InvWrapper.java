// Stand-in for Forge 36 (item handler over an IInventory)
package net.minecraftforge.items.wrapper;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

/**
 * Forge's InvWrapper also implements IItemHandlerModifiable with setStackInSlot; this one does
 * not.
 */
public class InvWrapper implements IItemHandler
{
	private final IInventory inv;

	public InvWrapper(IInventory inv)
	{
		this.inv = inv;
	}

	public IInventory getInv()
	{
		return inv;
	}

	@Override
	public int getSlots()
	{
		return inv.func_70302_i_();
	}

	@Override
	public ItemStack getStackInSlot(int slot)
	{
		return inv.func_70301_a(slot);
	}

	@Override
	public int getSlotLimit(int slot)
	{
		return inv.func_70297_j_();
	}

	@Override
	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate)
	{
		if (stack.func_190926_b() || !inv.func_94041_b(slot, stack)) return stack;
		ItemStack existing = inv.func_70301_a(slot);
		int have = existing.func_190926_b() ? 0 : existing.func_190916_E();
		if (have > 0 && !sameItemAndTag(existing, stack)) return stack;
		int moved = Math.min(stack.func_190916_E(), Math.min(stack.func_77976_d(), getSlotLimit(slot)) - have);
		if (moved <= 0) return stack;
		if (!simulate)
		{
			ItemStack put = (have > 0 ? existing : stack).func_77946_l();
			put.func_190920_e(have + moved);
			inv.func_70299_a(slot, put);
			inv.func_70296_d();
		}
		if (moved == stack.func_190916_E()) return ItemStack.field_190927_a;
		ItemStack rest = stack.func_77946_l();
		rest.func_190918_g(moved);
		return rest;
	}

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate)
	{
		ItemStack existing = inv.func_70301_a(slot);
		if (amount <= 0 || existing.func_190926_b()) return ItemStack.field_190927_a;
		int taken = Math.min(amount, Math.min(existing.func_190916_E(), existing.func_77976_d()));
		if (simulate)
		{
			ItemStack copy = existing.func_77946_l();
			copy.func_190920_e(taken);
			return copy;
		}
		ItemStack result = inv.func_70298_a(slot, taken);
		inv.func_70296_d();
		return result;
	}

	// Same item and tag: equal once the counts match
	private static boolean sameItemAndTag(ItemStack a, ItemStack b)
	{
		ItemStack probe = a.func_77946_l();
		probe.func_190920_e(b.func_190916_E());
		return ItemStack.func_77989_b(probe, b);
	}
}
