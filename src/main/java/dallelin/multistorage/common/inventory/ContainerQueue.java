/*
 * Builds the screen container for a queue tile: four queue slots with ids 0–3 come first, where 0
 * and 2 are plain slots and 1 and 3 are output slots, followed by 27 main and 9 hotbar player
 * slots with ids 4–39. A click on a queue slot sets skipCounter, and func_75141_a then drops that
 * many incoming updates for ids below 4 instead of applying them. func_82846_b moves a stack
 * between the two sections, and sends player items only to the queue slot picked by
 * tile.insertHead.
 */
package dallelin.multistorage.common.inventory;

import javax.annotation.Nonnull;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;

import dallelin.core.common.inventory.IOutputSlot;
import dallelin.core.common.inventory.SidedContainer;
import dallelin.multistorage.Values;
import dallelin.multistorage.common.tileentity.TileEntityQueue;

public class ContainerQueue extends SidedContainer<TileEntityQueue>
{
	private final TileEntityQueue tile;
	/**
	 * The tile's queue inventory, which backs all four queue slots; the constructor opens it for
	 * the player and func_75134_a closes it after the super call.
	 */
	private final InventoryQueue chest;
	/**
	 * Number of pending updates for slots 0–3 still to be dropped: a queue click sets it to 1, the
	 * client branch of func_82846_b adds 1, and each dropped update takes 1 off.
	 */
	private int skipCounter;

	public ContainerQueue(int id, PlayerInventory invPlayer, TileEntityQueue tile)
	{
		super(Values.Container.QUEUE, id, tile);

		this.tile = tile;
		this.chest = tile.getInventoryQueue();
		chest.func_174889_b(invPlayer.field_70458_d);

		func_75146_a(new Slot(chest, 0, 63, 11));
		func_75146_a(new IOutputSlot.SlotOutput(chest, 1, 30, 11, null));
		func_75146_a(new Slot(chest, 2, 103, 11));
		func_75146_a(new IOutputSlot.SlotOutput(chest, 3, 136, 11, null));

		int pY = 127;
		int pX = 11;

		// Add the player's main inventory slots
		for (int row = 0; row < 3; row++)
		{
			// Index col + row * 9 + 9 skips the nine hotbar indices; row 1, col 2 gives index 20
			// at x 47, y 145.
			for (byte col = 0; col < 9; col++) func_75146_a(new Slot(invPlayer, col + row * 9 + 9, pX + col * 18, pY));
			pY += 18;
		}

		// After three rows pY is 181, so this gap puts the hotbar at y 185.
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

	@Override
	public ItemStack func_184996_a(int slotId, int dragType, ClickType clickType, PlayerEntity player)
	{
		// While the tile is full, a click on an empty input slot (0 or 2) returns an empty stack
		// without reaching the super call, so nothing can be put there; an input slot that holds
		// an item still passes through.
		if ((slotId == 0 || slotId == 2) && tile.isFull())
		{
			Slot clickedSlot = this.field_75151_b.get(slotId);
			if (clickedSlot == null || !clickedSlot.func_75216_d())
			{
				return ItemStack.field_190927_a;
			}
		}

		if (slotId >= 0 && slotId < 4)
		{
			this.skipCounter = 1; // Ignore the next slot update sent for the queue slots
		}

		return super.func_184996_a(slotId, dragType, clickType, player);
	}

	@Override
	public void func_75141_a(int slotId, ItemStack stack)
	{
		// Only ids below 4 can be dropped, so updates for player slots are always applied.
		if (slotId < 4 && skipCounter > 0)
		{
			skipCounter--;
		}
		else
		{
			super.func_75141_a(slotId, stack);
		}
	}

	@Nonnull
	@Override
	public ItemStack func_82846_b(PlayerEntity player, int slotNumber)
	{
		if (player.field_70170_p.field_72995_K) this.skipCounter += 1; // On the client, ignore one more slot update for the queue slots

		Slot clickedSlot = this.field_75151_b.get(slotNumber);

		if (clickedSlot != null && clickedSlot.func_75216_d())
		{
			ItemStack itemInSlot = clickedSlot.func_75211_c();
			if (itemInSlot.func_190926_b()) return ItemStack.field_190927_a;
			ItemStack returnStack = itemInSlot.func_77946_l();

			// A queue stack goes to the player range, from id 4 to the end of the slot list.
			if (slotNumber < 4)
			{
				if (!this.func_75135_a(itemInSlot, 4, this.field_75151_b.size(), true)) return ItemStack.field_190927_a;
			}
			else if (!tile.isFull())
			{
				// A player stack goes into slot 0 only when insertHead is set, otherwise into slot
				// 2; a full tile moves nothing, so the count stays equal and an empty stack is
				// returned.
				int activeSlot = tile.insertHead ? 0 : 2;
				if (!this.func_75135_a(itemInSlot, activeSlot, activeSlot + 1, false)) return ItemStack.field_190927_a;
			}

			if (itemInSlot.func_190916_E() == 0)
				clickedSlot.func_75215_d(ItemStack.field_190927_a);
			else
				clickedSlot.func_75218_e();

			// An unchanged count means nothing moved, and the empty result tells the caller that.
			if (itemInSlot.func_190916_E() == returnStack.func_190916_E()) return ItemStack.field_190927_a;

			return returnStack;
		}

		return ItemStack.field_190927_a;
	}
}
