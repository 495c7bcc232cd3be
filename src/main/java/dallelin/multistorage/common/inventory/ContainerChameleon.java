/*
 * Shows a chest taken from the chameleon tile above the player inventory, with its width picked
 * from the chest size. The chest is opened when the container is built and closed when it is
 * closed. Shift-clicks move stacks between the chest slots and the player slots.
 */
package dallelin.multistorage.common.inventory;

import javax.annotation.Nonnull;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;

import dallelin.multistorage.Values;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;

public class ContainerChameleon extends Container
{
	private final TileEntityChameleon tile;
	private final IInventory chest;
	private final int rowSize;
	
	public ContainerChameleon(int id, PlayerInventory playerInv, TileEntityChameleon tile)
	{
		super(Values.Container.CHAMELEON, id);
		this.tile = tile;
		this.chest = tile.getChest();
		// Paired with the func_174886_c call in func_75134_a, which runs when the container
		// closes.
		chest.func_174889_b(playerInv.field_70458_d); // openInventory
		int invSize = chest.func_70302_i_(); // getSizeInventory
		// More than 24 slots gives rows of 9, more than 12 gives rows of 6, and anything smaller
		// gives rows of 3. For example, 20 slots gives rows of 6.
		rowSize = invSize > 24 ? 9 : invSize > 12 ? 6 : 3;
		
		// Centres the grid over the 9-wide player inventory: each missing column shifts it 9
		// pixels, so 6 columns start at 11 + 27 = 38.
		int pX = rowSize == 9 ? 11 : rowSize == 6 ? 38 : 65, pY = 11;
		
		for (byte row = 0; row < 4; ++row)
		{
			for (byte col = 0; col < rowSize; ++col)
			{
				Slots.SlotHideable slot = new Slots.SlotHideable(chest, col + row * rowSize, pX + col * 18, pY);
				slot.setVisible(true);
				func_75146_a(slot); // addSlot
			}
			pY += 18;
		}
		
		pX = 11;
		pY = 105;
		
		for (int row = 0; row < 3; ++row)
		{
			for (byte col = 0; col < 9; ++col) func_75146_a(new Slot(playerInv, col + row * 9 + 9, pX + col * 18, pY));
			pY += 18;
		}
		
		// The 4-pixel gap sets the hotbar apart from the three main rows.
		pY += 4;
		for (byte col = 0; col < 9; ++col) func_75146_a(new Slot(playerInv, col, pX + col * 18, pY));
	}
	
	@Override
	public boolean func_75145_c(PlayerEntity player) // canInteractWith
	{
		return (chest != null) && chest.func_70300_a(player); // isUsableByPlayer
	}
	
	@Override
	public void func_75134_a(PlayerEntity player) // onContainerClosed
	{
		super.func_75134_a(player);
		if (chest != null) chest.func_174886_c(player); // closeInventory
	}
	
	@Nonnull
	@Override
	public ItemStack func_82846_b(PlayerEntity player, int slotNumber)
	{
		Slot clickedSlot = this.field_75151_b.get(slotNumber); //inventorySlots
		if (clickedSlot == null || !clickedSlot.func_75216_d()) return ItemStack.field_190927_a; // getHasStack
		
		ItemStack itemInSlot = clickedSlot.func_75211_c();
		if (itemInSlot.func_190926_b()) return ItemStack.field_190927_a;
		
		ItemStack returnStack = itemInSlot.func_77946_l(); //copy
		int chestSize = chest.func_70302_i_(); // getSizeInventory
		
		// The chest's size is taken as the boundary between chest slots and player slots. Chest
		// stacks fill the player slots from the end backwards, and player stacks fill the chest
		// from the front.
		if (slotNumber < chestSize) // Inventory -> Player
		{
			if (!this.func_75135_a(itemInSlot, chestSize, field_75151_b.size(), true)) return ItemStack.field_190927_a;
		}
		else if (!this.func_75135_a(itemInSlot, 0, chestSize, false)) // Player -> Inventory
			return ItemStack.field_190927_a;
		
		if (itemInSlot.func_190916_E() == 0) //getCount
			clickedSlot.func_75215_d(ItemStack.field_190927_a); // putStack
		else
			clickedSlot.func_75218_e(); // onSlotChanged
		
		if (itemInSlot.func_190916_E() == returnStack.func_190916_E())
			return ItemStack.field_190927_a;
		else
			return returnStack;
	}
	
	public TileEntityChameleon getTile() { return tile; }
}
