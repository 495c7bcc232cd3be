// Stand-in for Forge 36 (item handler capability)
package net.minecraftforge.items;

import net.minecraft.item.ItemStack;

public interface IItemHandler
{
	/**
	 * Forge also declares isItemValid(slot, stack).
	 */
	int getSlots();

	ItemStack getStackInSlot(int slot);

	/** Returns what did not fit; simulate changes nothing. */
	ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

	/** Returns what was (or would be) taken. */
	ItemStack extractItem(int slot, int amount, boolean simulate);

	int getSlotLimit(int slot);
}
