/*
 * Ghost slots still display the backing inventory's stack. Both slot checks refuse every player
 * action, so any change to that stack has to go through the inventory directly.
 */
package dallelin.core.common.inventory;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;

/**
 * Marks template slots: the container handles their clicks itself, real items never go in or out.
 */
public interface IGhostSlots
{
	public static class SlotGhost extends Slot implements IGhostSlots
	{
		public SlotGhost(IInventory inventory, int index, int x, int y)
		{
			super(inventory, index, x, y);
		}

		@Override
		public boolean func_75214_a(ItemStack stack)
		{
			// Refuses every stack, so placing and shift-clicking never fill the slot.
			return false;
		}

		@Override
		public boolean func_82869_a(PlayerEntity player)
		{
			// Refuses every take, so the template stack can't be pulled out.
			return false;
		}
	}
}
