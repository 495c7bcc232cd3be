/*
 * Moves container slots by writing their position fields through reflection. It also adds a slot
 * that can be hidden by parking it far off-screen and later restored to where it was.
 */
package dallelin.multistorage.common.inventory;

import java.lang.reflect.Field;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.Slot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;

public class Slots
{
	/**
	 * Both fields are looked up on each call. An IllegalAccessException is printed, and any field
	 * set before the failure keeps its new value.
	 */
	public static void moveSlot(Slot slot, int x, int y)
	{
		Field xField = ObfuscationReflectionHelper.findField(Slot.class, "field_75223_e");
		Field yField = ObfuscationReflectionHelper.findField(Slot.class, "field_75221_f");

		try
		{
			xField.set(slot, x);
			yField.set(slot, y);
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
	}

	public static class SlotHideable extends Slot
	{
		/**
		 * The slot starts with visible false but at its given position. A first setVisible(false)
		 * therefore does nothing, and a first setVisible(true) moves it to the constructor
		 * coordinates.
		 */
		private boolean visible;
		private int lastX;
		private int lastY;

		public SlotHideable(IInventory inventory, int index, int xPosition, int yPosition)
		{
			super(inventory, index, xPosition, yPosition);
			this.visible = false;
			this.lastX = xPosition;
			this.lastY = yPosition;
		}

		public void setVisible(boolean visible)
		{
			// Only a change of state does anything. Hiding records the current position first so
			// that showing can put the slot back there.
			if (this.visible != visible)
			{
				this.visible = visible;
				if (this.visible)
				{
					Slots.moveSlot(this, this.lastX, this.lastY);
				}
				else
				{
					this.lastX = this.field_75223_e;
					this.lastY = this.field_75221_f;
					Slots.moveSlot(this, -32768, -32768); // Surely this is safely out of range enough.
				}
			}
		}

		@OnlyIn(Dist.CLIENT)
		@Override
		public boolean func_111238_b() {return this.visible;}
	}
}
