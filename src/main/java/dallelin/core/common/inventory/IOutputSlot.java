/*
 * Provides a result slot that refuses every insert but keeps the inherited ability to take. The
 * owner argument is accepted so callers have one constructor shape, then dropped.
 */
package dallelin.core.common.inventory;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;

/**
 * Owner of output slots.
 */
public interface IOutputSlot
{
	/**
	 * A take-only slot. The owner (may be null) is not kept: its inventory acts on a take itself.
	 */
	public static class SlotOutput extends Slot
	{
		public SlotOutput(IInventory inventory, int index, int x, int y, IOutputSlot owner)
		{
			super(inventory, index, x, y);
		}

		/**
		 * Called by the container before a click on this slot is handled; no owner needs the player.
		 */
		public void setClicked(PlayerEntity player)
		{
		}

		@Override
		public boolean func_75214_a(ItemStack stack)
		{
			// Refuses every stack, so neither placing nor shift-clicking can put items in. Taking
			// still follows the base Slot behaviour.
			return false;
		}
	}
}
