package dallelin.core.common.inventory;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;

/**
 * Owner of output slots, told when a player takes from one.
 */
public interface IOutputSlot
{
	default void onOutputTaken(PlayerEntity player, ItemStack stack)
	{
	}

	/**
	 * A take-only slot. The owner may be null.
	 */
	public static class SlotOutput extends Slot
	{
		private final IOutputSlot owner;
		private PlayerEntity clicked;

		public SlotOutput(IInventory inventory, int index, int x, int y, IOutputSlot owner)
		{
			super(inventory, index, x, y);
			this.owner = owner;
		}

		/**
		 * Set by the container before a click on this slot is handled.
		 */
		public void setClicked(PlayerEntity player)
		{
			this.clicked = player;
		}

		@Override
		public boolean func_75214_a(ItemStack stack)
		{
			return false;
		}

		@Override
		public ItemStack func_190901_a(PlayerEntity player, ItemStack stack)
		{
			ItemStack result = super.func_190901_a(player, stack);
			if (this.owner != null) this.owner.onOutputTaken(this.clicked != null ? this.clicked : player, stack);
			this.clicked = null;
			return result;
		}
	}
}
