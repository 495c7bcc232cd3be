/*
 * Shows a junkbox chest (the upper or lower one, picked by a flag) with a one-slot return area and
 * three gauges: used slots, used items and total capacity. A copy of each slot's last stack lets
 * detectAndSendChanges spot slot changes and adjust the gauges. An item put into the return slot
 * is moved into the chest on the server, and anything left there is dropped to the player when the
 * screen closes.
 */
package dallelin.multistorage.common.inventory;

import javax.annotation.Nonnull;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.CraftingInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IntReferenceHolder;
import net.minecraft.util.NonNullList;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import dallelin.core.common.inventory.InventoryInternal;
import dallelin.multistorage.Values;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;

public class ContainerJunkbox extends Container
{
	/**
	 * One entry per slot, filled through the overridden func_75146_a. Every entry starts empty, so
	 * the first detectAndSendChanges pass counts every stack already in the chest.
	 */
	private final NonNullList<ItemStack> inventoryItemStacks = NonNullList.func_191196_a(); // create
	/**
	 * Uses this container as its listener, so a change here triggers func_75130_a.
	 */
	private final CraftingInventory returnInventory = new CraftingInventory(this, 1, 1);
	private final TileEntityJunkbox chestTile;
	private final InventoryInternal chest;
	private final PlayerEntity player;
	private final IntReferenceHolder usedSlots = IntReferenceHolder.func_221492_a();
	private final IntReferenceHolder usedSpace = IntReferenceHolder.func_221492_a();
	private final IntReferenceHolder maxSpace = IntReferenceHolder.func_221492_a();
	
	public ContainerJunkbox(int id, PlayerInventory invPlayer, TileEntityJunkbox tile, boolean upper)
	{
		super(Values.Container.JUNKBOX, id);
		chestTile = tile;
		chest = tile.getChest(upper);
		player = invPlayer.field_70458_d;
		chest.func_174889_b(player); // openInventory
		
		for (int slotId = 0; slotId < chest.func_70302_i_(); ++slotId) // getSizeInventory
			func_75146_a(new Slots.SlotHideable(chest, slotId, 0, 0));
		
		// The return slot's index equals the chest size because it is added right after the chest
		// slots; func_75130_a and func_82846_b both rely on that.
		func_75146_a(new Slot(returnInventory, 0, 136, 11));
		
		int pX = 11;
		int pY = 105;
		
		for (int row = 0; row < 3; ++row)
		{
			for (byte col = 0; col < 9; ++col) func_75146_a(new Slot(invPlayer, col + row * 9 + 9, pX + col * 18, pY));
			pY += 18;
		}
		
		pY += 4;
		for (byte col = 0; col < 9; ++col) func_75146_a(new Slot(invPlayer, col, pX + col * 18, pY));
		
		func_216958_a(usedSlots);
		func_216958_a(usedSpace);
		func_216958_a(maxSpace);
		
		// Every slot starts out counted at 64. For example, 27 slots give 1728. updateGauges then
		// swaps in each stored item's own max stack size.
		maxSpace.func_221494_a(chest.func_70302_i_() * 64); // getSizeInventory
	}
	
	@Override
	protected Slot func_75146_a(Slot slot) // addSlot
	{
		// Adds an empty copy for each slot so the list indices match the slot indices.
		inventoryItemStacks.add(ItemStack.field_190927_a); // Setup to track stacks
		return super.func_75146_a(slot); // addSlot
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
		
		// Only the server drops what is left in the return slot, so the item is not handed out
		// twice.
		if (!this.player.func_130014_f_().field_72995_K) // Only do this on the server // getEntityWorld // isRemote
		{
			ItemStack stack = returnInventory.func_70304_b(0); // removeStackFromSlot
			if (!stack.func_190926_b()) player.func_71019_a(stack, true); // dropItem
		}
	}
	
	@Override
	public void func_75130_a(IInventory inventory) // onCraftMatrixChanged
	{
		super.func_75130_a(inventory);
		
		ItemStack stack = returnInventory.func_70301_a(0); // getStackInSlot
		
		if (!stack.func_190926_b() && !player.field_70170_p.field_72995_K) // world // isRemote
		{ // Returned item stack exists: Move it into the chest.
			// Slot chestSize is the return slot, so this takes the player-to-chest branch and
			// merges the item into chest slots 0 up to chestSize.
			this.func_82846_b(player, chest.func_70302_i_()); // transferStackInSlot // getSizeInventory
			this.func_75142_b(); // detectAndSendChanges
		}
	}
	
	@Override
	public void func_75142_b() // detectAndSendChanges
	{
		for (int index = 0; index < field_75151_b.size(); ++index)
		{
			Slot slot = this.func_75139_a(index); // getSlot
			ItemStack curStack = slot.func_75211_c(); // getStack
			ItemStack oldStack = inventoryItemStacks.get(index);
			
			if (!ItemStack.func_77989_b(oldStack, curStack)) // areItemStacksEqual
			{
				// A copy is stored so that later in-place changes to the live stack still show up
				// as differences.
				inventoryItemStacks.set(index, curStack.func_190926_b() ? ItemStack.field_190927_a : curStack.func_77946_l()); // isEmpty // copy
				
				// Only chest slots feed the gauges; the return slot and the player slots are plain
				// slots.
				if (slot instanceof Slots.SlotHideable) updateGauges(curStack, oldStack);
			}
		}
		
		super.func_75142_b(); // detectAndSendChanges
	}
	
	public TileEntityJunkbox getTile() { return chestTile; }
	
	/**
	 * Swaps one slot's share of each gauge, clamping at zero when subtracting. An empty slot
	 * counts 64 toward maxSpace, and a filled slot counts its item's own max stack size. For
	 * example, 16 items with a max of 16 going into an empty slot add 1 to usedSlots and 16 to
	 * usedSpace, and take maxSpace from 1728 to 1728 - 64 + 16 = 1680.
	 */
	private void updateGauges(ItemStack curStack, ItemStack oldStack)
	{
		if (curStack.func_190926_b() && !oldStack.func_190926_b()) //isEmpty
		{
			usedSlots.func_221494_a(Math.max(0, usedSlots.func_221495_b() - 1));
			usedSpace.func_221494_a(Math.max(0, usedSpace.func_221495_b() - oldStack.func_190916_E())); // getCount
			maxSpace.func_221494_a(Math.max(0, maxSpace.func_221495_b() - oldStack.func_77976_d())); // getMaxStackSize
			maxSpace.func_221494_a(maxSpace.func_221495_b() + 64);
		}
		else if (!curStack.func_190926_b())
		{
			if (oldStack.func_190926_b())
			{
				usedSlots.func_221494_a(usedSlots.func_221495_b() + 1);
				usedSpace.func_221494_a(usedSpace.func_221495_b() + curStack.func_190916_E());
				maxSpace.func_221494_a(Math.max(0, maxSpace.func_221495_b() - 64));
				maxSpace.func_221494_a(maxSpace.func_221495_b() + curStack.func_77976_d());
			}
			else
			{
				usedSpace.func_221494_a(Math.max(0, usedSpace.func_221495_b() - oldStack.func_190916_E()));
				usedSpace.func_221494_a(usedSpace.func_221495_b() + curStack.func_190916_E());
				maxSpace.func_221494_a(Math.max(0, maxSpace.func_221495_b() - oldStack.func_77976_d()));
				maxSpace.func_221494_a(maxSpace.func_221495_b() + curStack.func_77976_d());
			}
		}
	}
	
	@OnlyIn(Dist.CLIENT)
	public void func_75137_b(int id, int data)
	{
		// The ids follow the order the three tracked ints were registered in the constructor.
		// super is not called, so these values are set directly.
		switch (id)
		{
			case 0:
				usedSlots.func_221494_a(data);
				break;
			case 1:
				usedSpace.func_221494_a(data);
				break;
			case 2:
				maxSpace.func_221494_a(data);
				break;
		}
	}
	
	@Nonnull
	@Override
	public ItemStack func_82846_b(PlayerEntity player, int slotNumber)
	{
		Slot clickedSlot = this.field_75151_b.get(slotNumber); // inventorySlots
		if (clickedSlot == null || !clickedSlot.func_75216_d()) return ItemStack.field_190927_a; // getHasStack
		
		ItemStack itemInSlot = clickedSlot.func_75211_c();
		if (itemInSlot.func_190926_b()) return ItemStack.field_190927_a; //isEmpty
		
		ItemStack returnStack = itemInSlot.func_77946_l(); // copy
		
		int chestSize = chest.func_70302_i_(); // getSizeInventory
		
		if (slotNumber < chestSize) // Inventory -> Player
		{
			// Starts at chestSize + 1, so chest stacks are never merged into the return slot.
			if (!this.func_75135_a(itemInSlot, chestSize + 1, field_75151_b.size(), true)) return ItemStack.field_190927_a; // mergeItemStack.
		}
		else
		{
			if (!this.func_75135_a(itemInSlot, 0, chestSize, false)) return ItemStack.field_190927_a; // Player -> Inventory
		}
		
		if (itemInSlot.func_190916_E() == 0) // getCount
			clickedSlot.func_75215_d(ItemStack.field_190927_a); // putStack
		else
			clickedSlot.func_75218_e(); // onSlotChanged
		
		if (itemInSlot.func_190916_E() == returnStack.func_190916_E())
			return ItemStack.field_190927_a;
		else
			return returnStack;
	}
	
	public InventoryInternal getChest() { return chest; }
	
	public int getChestSize() { return chest.func_70302_i_(); }
	
	public int getUsedSlots() { return usedSlots.func_221495_b(); }
	
	public int getUsedSpace() { return usedSpace.func_221495_b(); }
	
	public int getMaxSpace() { return maxSpace.func_221495_b(); }
	
}
