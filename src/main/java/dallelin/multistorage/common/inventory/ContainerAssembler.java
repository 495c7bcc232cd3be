/*
 * Builds the assembler screen's slots and sends clicks to the tile. Two ghost slots hold one-item
 * copies of the carried stack, and the selected option lives on the tile as assemblerOption with a
 * copy in a tracked int so both sides agree. Button clicks change the option on the server, and
 * each sync pass or client update makes the two copies equal and then calls updateOutput.
 * Shift-clicking the first output crafts once, moves the result to the player, and puts any
 * overflow into the second output slot.
 */
package dallelin.multistorage.common.inventory;

import javax.annotation.Nonnull;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IntReferenceHolder;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import dallelin.core.common.Function;
import dallelin.core.common.inventory.IGhostSlots;
import dallelin.core.common.inventory.IOutputSlot;
import dallelin.core.common.inventory.SidedContainer;
import dallelin.multistorage.Values;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.item.ItemUpgrade;
import dallelin.multistorage.common.misc.EnumAssemblerOption;
import dallelin.multistorage.common.tileentity.TileEntityAssembler;

public class ContainerAssembler extends SidedContainer<TileEntityAssembler>
{
	public TileEntityAssembler assembler;
	/**
	 * Copy of assembler.assemblerOption.ordinal(), registered as a tracked int so its value
	 * reaches the client.
	 */
	private final IntReferenceHolder indexSelectedOutput = IntReferenceHolder.func_221492_a();
	
	public ContainerAssembler(int id, PlayerInventory invPlayer, TileEntityAssembler tile)
	{
		super(Values.Container.ASSEMBLER, id, tile);
		assembler = tile;
		indexSelectedOutput.func_221494_a(tile.assemblerOption.ordinal());
		
		// Slot indices follow the order of these calls: 0 and 1 are ghost slots, 2 and 3 are
		// outputs backed by tile slots 3 and 4, 4 is the deconstruct slot, 5 to 13 are the storage
		// row backed by tile slots 6 to 14, and 14 onward is the player inventory. func_82846_b
		// relies on these bounds.
		func_75146_a(new IGhostSlots.SlotGhost(tile.inventory, 0, 11, 20));
		func_75146_a(new IGhostSlots.SlotGhost(tile.inventory, 1, 11, 38));
		func_75146_a(new IOutputSlot.SlotOutput(tile.inventory, 3, 123, 29, tile));
		func_75146_a(new IOutputSlot.SlotOutput(tile.inventory, 4, 146, 16, tile));
		func_75146_a(new SlotDeconstruct(tile.inventory, 5, 155, 42));
		
		for (byte col = 0; col < 9; ++col) func_75146_a(new Slot(tile.inventory, col + 6, 11 + col * 18, 71));
		
		for (byte row = 0; row < 3; ++row)
			for (int col = 0; col < 9; ++col) func_75146_a(new Slot(invPlayer, col + row * 9 + 9, 11 + col * 18, 111 + row * 18));
		
		for (byte col = 0; col < 9; ++col) func_75146_a(new Slot(invPlayer, col, 11 + col * 18, 169));
		
		func_216958_a(indexSelectedOutput);
	}
	
	@Override
	public void func_75142_b()
	{
		// Picks up option changes made on the tile elsewhere before super sends tracked values, so
		// the client does not keep an old selection.
		if (indexSelectedOutput.func_221495_b() != assembler.assemblerOption.ordinal()) indexSelectedOutput.func_221494_a(assembler.assemblerOption.ordinal());
		super.func_75142_b();
	}
	
	@Override
	@OnlyIn(Dist.CLIENT)
	public void func_75137_b(int id, int value)
	{
		// An id of -1 carries no value and only makes the client's tile recompute its output.
		if (id == -1)
			assembler.updateOutput();
		else
		{
			super.func_75137_b(id, value);
			// Once super has stored the value, a mismatch means the server changed the option, so
			// the client's tile takes it and recomputes.
			if (assembler.assemblerOption.ordinal() != indexSelectedOutput.func_221495_b())
			{
				assembler.assemblerOption = EnumAssemblerOption.byIndex(value);
				assembler.updateOutput();
			}
		}
	}
	
	@OnlyIn(Dist.CLIENT)
	public int getOutputIndex() { return indexSelectedOutput.func_221495_b(); }
	
	public boolean func_75145_c(PlayerEntity player) { return assembler.inventory.func_70300_a(player); }
	
	@Override
	public boolean func_75140_a(PlayerEntity player, int id)
	{
		// A negative button id is clamped to 0 before it selects the option, which is then set,
		// recomputed and passed to Function.syncTile.
		id = MathHelper.func_76125_a(id, 0, EnumAssemblerOption.values().length);
		indexSelectedOutput.func_221494_a(id);
		assembler.assemblerOption = EnumAssemblerOption.byIndex(id);
		assembler.updateOutput();
		Function.syncTile(assembler);
		return true;
	}
	
	@Nonnull
	@Override
	public ItemStack func_184996_a(int slotId, int mouseButton, ClickType clickType, PlayerEntity player)
	{
		Slot slot = slotId < 0 ? null : this.field_75151_b.get(slotId);
		// Any click on a ghost slot except the middle button is handled here and super is skipped,
		// so the carried stack stays with the player.
		if (slot instanceof IGhostSlots && mouseButton != 2)
		{
			if (mouseButton == 0 || mouseButton == 1 || clickType == ClickType.QUICK_CRAFT)
			{
				ItemStack stack = ItemStack.field_190927_a;
				try
				{
					stack = player.field_71071_by.func_70445_o().func_77946_l(); // copy()
				}
				catch (NullPointerException e) {}
				// Only one item is stored: a carried stack of 12 becomes 1, and an empty carried
				// stack (or a caught NullPointerException) clears the slot.
				if (!stack.func_190926_b()) if (stack.func_190916_E() > 1) stack.func_190920_e(1); // setCount()
				// slotId works as the ghost index because ghost slots 0 and 1 wrap tile slots 0
				// and 1.
				assembler.setGhostSlot(slotId, stack);
			}
			
			this.func_75130_a(null); // onCraftMatrixChanged()
			assembler.updateOutput();
			return slot.func_75211_c(); // getStack()
		}
		else if (slot instanceof IOutputSlot.SlotOutput) ((IOutputSlot.SlotOutput) slot).setClicked(player); // Catch crafting result slot grabbing an item
		
		return super.func_184996_a(slotId, mouseButton, clickType, player);
	}
	
	@Nonnull
	public ItemStack func_82846_b(PlayerEntity player, int slotNumber)
	{
		Slot clickedSlot = this.field_75151_b.get(slotNumber);
		if (clickedSlot == null) return ItemStack.field_190927_a;
		
		ItemStack itemInSlot = clickedSlot.func_75211_c();
		if (itemInSlot.func_190926_b()) return ItemStack.field_190927_a;
		
		ItemStack returnStack = itemInSlot.func_77946_l();
		
		if (slotNumber < 2) return ItemStack.field_190927_a; // Clicked into a ghost slot.
		
		if (slotNumber == 2)
		{ // The output slot
			Slot bufferSlot = this.field_75151_b.get(slotNumber + 1);
			ItemStack buffer = bufferSlot.func_75211_c();
			
			// Refused in creative mode, when the tile cannot craft, or when the second output slot
			// cannot take the leftover. For example, a buffer of 60 with a max stack of 64 accepts
			// a result of 4 (64 ≤ 64) but not 5.
			if (!player.field_71075_bZ.field_75098_d // Not in creative
					&& assembler.canCraft()
					&& (buffer.func_190926_b() || (buffer.func_190916_E() + itemInSlot.func_190916_E()) <= buffer.func_77976_d() && Function.areItemStacksEqual(buffer, itemInSlot)))
			{
				// If none of the result fits in the player slots, nothing is crafted.
				if (!this.func_75135_a(itemInSlot, 14, this.field_75151_b.size(), true)) return ItemStack.field_190927_a; // Move the result into the player inventory.
				if (itemInSlot.func_190916_E() != 0) // So the buffer never has 0.
				{
					if (buffer.func_190926_b())
						bufferSlot.func_75215_d(itemInSlot);
					else
						buffer.func_190917_f(itemInSlot.func_190916_E());
					bufferSlot.func_75218_e();
				}
				
				assembler.doCraft();
				// doCraft runs only after the items are placed, and the slot then gets a copy of
				// the result back.
				clickedSlot.func_75215_d(returnStack.func_77946_l()); // So the assembler places the hologram item into the slot remaining.
				return returnStack;
			}
			else
				return ItemStack.field_190927_a;
		}
		else if (slotNumber < 14)
		{
			// Outputs, the deconstruct slot and the storage row empty into the player inventory
			// from the end backwards. Player slots fill only the storage row 5 to 13.
			if (!this.func_75135_a(itemInSlot, 14, this.field_75151_b.size(), true)) return ItemStack.field_190927_a;
			clickedSlot.func_190901_a(player, itemInSlot);
		}
		else if (!this.func_75135_a(itemInSlot, 5, 14, false))
			return ItemStack.field_190927_a;
		
		if (itemInSlot.func_190916_E() == 0)
			clickedSlot.func_75215_d(ItemStack.field_190927_a);
		else
			clickedSlot.func_75218_e();
		
		// Returns empty when no items moved.
		if (itemInSlot.func_190916_E() == returnStack.func_190916_E()) return ItemStack.field_190927_a;
		return returnStack;
	}
	
	/**
	 * Accepts only items that are ITextured or ItemUpgrade; a null stack is refused.
	 */
	private static class SlotDeconstruct extends Slot
	{
		SlotDeconstruct(IInventory inventory, int id, int x, int y)
		{
			super(inventory, id, x, y);
		}
		
		@Override
		public boolean func_75214_a(ItemStack stack)
		{
			if (stack != null)
			{
				Item item = stack.func_77973_b();
				return item instanceof ITextured || item instanceof ItemUpgrade;
			}
			return false;
		}
	}
}
