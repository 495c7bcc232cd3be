/*
 * Exposes a remapped subset of another inventory's slots under new indices. Every per-slot call
 * runs its index through shiftId and acts on the parent. Whole-inventory calls such as stack
 * limit, marking, usability, open and close go straight through. The view owns no storage, so a
 * change made through it and one made through the parent are the same change.
 */
package dallelin.core.common.inventory;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;

/**
 * A view over part of parent: view slot i is parent slot shiftId(i). Subclasses give the mapping,
 * the size and the name; everything else goes to the parent.
 */
public abstract class InventoryShifted implements IInventory
{
	/**
	 * Not final, so a subclass can retarget the view after construction.
	 */
	protected IInventory parent;

	public InventoryShifted(IInventory parent)
	{
		this.parent = parent;
	}

	/**
	 * Must map every index from 0 to size minus one onto a parent slot. Nothing here checks ids
	 * first, so how out-of-range ids behave depends on this mapping and on the parent.
	 */
	protected abstract int shiftId(int slotId);

	@Override
	public abstract int func_70302_i_();

	public abstract ITextComponent func_200200_C_();

	@Override
	public boolean func_191420_l()
	{
		// Walks only this view's own slots, so the view reports empty even while the parent holds
		// items elsewhere.
		for (int slot = 0; slot < this.func_70302_i_(); slot++)
			if (!this.func_70301_a(slot).func_190926_b()) return false;
		return true;
	}

	@Override
	public ItemStack func_70301_a(int slotId)
	{
		return this.parent.func_70301_a(this.shiftId(slotId));
	}

	@Override
	public ItemStack func_70298_a(int slotId, int amount)
	{
		return this.parent.func_70298_a(this.shiftId(slotId), amount);
	}

	@Override
	public ItemStack func_70304_b(int slotId)
	{
		return this.parent.func_70304_b(this.shiftId(slotId));
	}

	@Override
	public void func_70299_a(int slotId, ItemStack stack)
	{
		this.parent.func_70299_a(this.shiftId(slotId), stack);
	}

	@Override
	public int func_70297_j_()
	{
		return this.parent.func_70297_j_();
	}

	@Override
	public void func_70296_d()
	{
		this.parent.func_70296_d();
	}

	@Override
	public boolean func_70300_a(PlayerEntity player)
	{
		return this.parent.func_70300_a(player);
	}

	@Override
	public void func_174889_b(PlayerEntity player)
	{
		this.parent.func_174889_b(player);
	}

	@Override
	public void func_174886_c(PlayerEntity player)
	{
		this.parent.func_174886_c(player);
	}

	@Override
	public boolean func_94041_b(int slotId, ItemStack stack)
	{
		// Validity is judged by the parent at the mapped slot, so any per-slot rule of the parent
		// also applies through the view.
		return this.parent.func_94041_b(this.shiftId(slotId), stack);
	}

	/**
	 * Empties only the viewed slots.
	 */
	@Override
	public void func_174888_l()
	{
		// Removes slot by slot through the parent, so parent slots outside the view keep their
		// items.
		for (int slot = 0; slot < this.func_70302_i_(); slot++)
			this.parent.func_70304_b(this.shiftId(slot));
	}
}
