/*
 * Presents several inventories as one, numbering their slots end to end in the order given, with
 * null entries removed at construction. Each slot call walks the list and subtracts each part's
 * size until the id falls inside one part, which then handles the call with a local id. Ids past
 * the end read as empty, are refused or are ignored. Change, open, close and clear calls go to
 * every part, the stack limit is the smallest of all, and the reach check treats InventoryInternal
 * parts differently from the rest.
 */
package dallelin.multistorage.common.inventory;

import java.util.Arrays;
import java.util.Objects;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.INameable;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

import dallelin.core.common.inventory.InventoryInternal;

public class InventoryMergeWrapper implements IInventory, INameable
{
	private final IInventory[] inventories;
	private final ITextComponent name;

	public InventoryMergeWrapper(String name, IInventory... inventories)
	{
		// Nulls are filtered out here, so no later loop needs to check for them.
		this.inventories = Arrays.stream(inventories).filter(Objects::nonNull).toArray(IInventory[]::new);
		this.name = new TranslationTextComponent(name);
	}

	public IInventory[] getChests() { return inventories; }

	@Override
	public int func_70302_i_()
	{
		int size = 0;
		for (IInventory inventory : inventories) size += inventory.func_70302_i_();
		return size;
	}

	@Override
	public boolean func_191420_l()
	{
		// The merged inventory counts as empty only if every part does, and it also counts as
		// empty when there are no parts.
		for (IInventory inventory : inventories) if (!inventory.func_191420_l()) return false;
		return true;
	}

	@Override
	public ItemStack func_70301_a(int slotId)
	{
		// With parts of sizes 27 and 9, id 30 fails the first test (30 ≥ 27), becomes 3, and is
		// read from the second part.
		for (IInventory inventory : inventories)
		{
			int size = inventory.func_70302_i_();
			if (slotId < size)
			{
				return inventory.func_70301_a(slotId);
			}

			slotId-= size;
		}

		return ItemStack.field_190927_a;
	}

	@Override
	public ItemStack func_70298_a(int slotId, int amount)
	{
		for (IInventory inventory : inventories)
		{
			int size = inventory.func_70302_i_();
			if (slotId < size)
			{
				return inventory.func_70298_a(slotId, amount);
			}

			slotId-= size;
		}

		return ItemStack.field_190927_a;
	}

	@Override
	public ItemStack func_70304_b(int slotId)
	{
		for (IInventory inventory : inventories)
		{
			int size = inventory.func_70302_i_();
			if (slotId < size)
			{
				return inventory.func_70304_b(slotId);
			}

			slotId-= size;
		}

		return ItemStack.field_190927_a;
	}

	@Override
	public void func_70299_a(int slotId, ItemStack stack)
	{
		for (IInventory inventory : inventories)
		{
			int size = inventory.func_70302_i_();
			if (slotId < size)
			{
				inventory.func_70299_a(slotId, stack);
				return;
			}

			// An id past the total size matches no part, and the stack is dropped without effect.
			slotId-= size;
		}
	}

	@Override
	public int func_70297_j_()
	{
		// The result starts at the interface default, so it can never exceed that value, even when
		// there are no parts.
		int maxStack = IInventory.super.func_70297_j_();

		for (IInventory inventory : inventories)
		{
			maxStack = Math.min(maxStack, inventory.func_70297_j_());
		}

		return maxStack;
	}

	@Override
	public void func_70296_d()
	{
		for (IInventory inventory : inventories) inventory.func_70296_d();
	}

	@Override
	public boolean func_70300_a(PlayerEntity player)
	{
		// Stays null while no InventoryInternal part has been seen; the part results are OR-ed, so
		// being in reach of any one of them is enough.
		Boolean inReach = null;

		for (IInventory inventory : inventories)
		{
			if (inventory instanceof InventoryInternal)
			{
				InventoryInternal internal = (InventoryInternal)inventory;

				inReach = inReach == null ? internal.inReachOf(player) : inReach | internal.inReachOf(player);
				// Every InventoryInternal part must still report blockUnchanged, and every other
				// part must pass its own check.
				if (!internal.blockUnchanged()) return false;
			}
			else
			{
				if (!inventory.func_70300_a(player)) return false;
			}
		}

		// With no InventoryInternal parts the result is true once all other parts have passed.
		return inReach != null ? inReach : true;
	}

	@Override
	public void func_174889_b(PlayerEntity player)
	{
		for (IInventory inventory : inventories) inventory.func_174889_b(player);
	}

	@Override
	public void func_174886_c(PlayerEntity player)
	{
		for (IInventory inventory : inventories) inventory.func_174886_c(player);
	}

	@Override
	public boolean func_94041_b(int slotId, ItemStack stack)
	{
		for (IInventory inventory : inventories)
		{
			int size = inventory.func_70302_i_();
			if (slotId < size)
			{
				return inventory.func_94041_b(slotId, stack);
			}

			slotId-= size;
		}

		// An id past the total size is never valid for any item.
		return false;
	}

	@Override
	public void func_174888_l()
	{
		for (IInventory inventory : inventories) inventory.func_174888_l();
	}

	@Override
	public ITextComponent func_200200_C_() { return name; }

	@Override
	public boolean func_145818_k_() { return false; }

	@Override
	public ITextComponent func_200201_e() { return func_200200_C_(); }

	@Override
	public ITextComponent func_145748_c_() { return func_200200_C_(); }
}
