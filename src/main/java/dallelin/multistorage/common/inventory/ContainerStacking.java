/*
 * Builds a container that shows every slot of the given inventory as a hideable slot, followed by
 * 27 main and 9 hotbar player slots. Inventory slots take ids 0 to size-1 and the player slots
 * follow them. The player section is placed lower when the inventory has 28 or more slots.
 * func_82846_b moves a stack to the other section, and opening and closing are passed on to the
 * inventory.
 */
package dallelin.multistorage.common.inventory;

import javax.annotation.Nonnull;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;

import dallelin.multistorage.Values;

public class ContainerStacking extends ContainerHideable
{
	private final IInventory chest;

	public ContainerStacking(int id, PlayerInventory invPlayer, IInventory chest)
	{
		super(Values.Container.STACKING, id);
		this.chest = chest;
		this.chest.func_174889_b(invPlayer.field_70458_d);

		for (int slotId = 0; slotId < chest.func_70302_i_(); slotId++)
		{
			// Every inventory slot is created at position 0,0; this constructor does not lay them
			// out.
			func_75146_a(new Slots.SlotHideable(chest, slotId, 0, 0));
		}

		// A 27-slot inventory puts the first player row at y 94, and a 28-slot one at y 148.
		int pY = chest.func_70302_i_() < 28 ? 94 : 148;
		int pX = 20;

		// Add the player's main inventory slots
		for (int row = 0; row < 3; row++)
		{
			for (byte col = 0; col < 9; col++) func_75146_a(new Slot(invPlayer, col + row * 9 + 9, pX + col * 18, pY));
			pY += 18;
		}

		pY += 4;

		// Add the player's hotbar slots
		for (byte col = 0; col < 9; col++) func_75146_a(new Slot(invPlayer, col, pX + col * 18, pY));
	}

	@Override
	public boolean func_75145_c(PlayerEntity player)
	{
		return chest != null && chest.func_70300_a(player);
	}

	@Override
	public void func_75134_a(PlayerEntity player)
	{
		super.func_75134_a(player);
		if (chest != null) chest.func_174886_c(player);
	}

	@Nonnull
	@Override
	public ItemStack func_82846_b(PlayerEntity entityPlayer, int slotNumber)
	{
		Slot clickedSlot = this.field_75151_b.get(slotNumber);

		if (clickedSlot != null && clickedSlot.func_75216_d())
		{
			ItemStack itemInSlot = clickedSlot.func_75211_c();
			if (itemInSlot.func_190926_b()) return ItemStack.field_190927_a;
			ItemStack returnStack = itemInSlot.func_77946_l();

			int chestSize = chest.func_70302_i_();

			// The split point is the inventory size; with 27 slots, id 26 moves to the player
			// range 27–62 and id 27 moves into 0–26.
			if (slotNumber < chestSize)
			{
				if (!this.func_75135_a(itemInSlot, chestSize, this.field_75151_b.size(), true)) return ItemStack.field_190927_a;
			}
			else
			{
				if (!this.func_75135_a(itemInSlot, 0, chestSize, false)) return ItemStack.field_190927_a;
			}

			if (itemInSlot.func_190916_E() == 0)
				clickedSlot.func_75215_d(ItemStack.field_190927_a);
			else
				clickedSlot.func_75218_e();

			// An unchanged count means nothing moved, so an empty stack is returned.
			if (itemInSlot.func_190916_E() == returnStack.func_190916_E()) return ItemStack.field_190927_a;

			return returnStack;
		}

		return ItemStack.field_190927_a;
	}

	/**
	 * Returns the same inventory that was passed to the constructor.
	 */
	public IInventory getChestInventory() { return chest; }
}
