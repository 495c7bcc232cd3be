/*
 * Stores a tile's slots in a fixed array and implements the inventory contract over it. Every
 * mutating call ends in func_70296_d, which reaches the owner. NBT is written as a list under a
 * key, and usability combines a position and reach check with the owner's optional callback. A
 * null owner makes the position and reach checks always pass and makes marking a no-op.
 */
package dallelin.core.common.inventory;

import java.util.Arrays;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * A tile's inventory. Changes mark the owner dirty; open, close and usable checks go to the
 * owner when it is an IContainerCallback.
 */
public class InventoryInternal implements IInventory
{
	/**
	 * May be null, and every use below checks for that.
	 */
	protected final TileEntity owner;
	/**
	 * The key used by the one-argument NBT methods, so save and load agree as long as it stays the
	 * same.
	 */
	protected final String key;
	/**
	 * A translation key, wrapped into a new component each time the name is requested.
	 */
	protected final String name;
	/**
	 * The cap applied when a stack is set directly. Take and remove never consult it.
	 */
	protected final int stackLimit;
	/**
	 * One entry per slot, never null.
	 */
	protected ItemStack[] contents;

	public InventoryInternal(TileEntity owner, String key, int size, int stackLimit, String name)
	{
		this.owner = owner;
		this.key = key;
		this.name = name;
		this.stackLimit = stackLimit;
		this.contents = new ItemStack[size];
		// A fresh array would hold nulls, so the fill establishes the never-null rule from
		// construction on.
		Arrays.fill(this.contents, ItemStack.field_190927_a);
	}

	public InventoryInternal(TileEntity owner, String key, int size, String name)
	{
		// Defaults the per-slot cap to 64.
		this(owner, key, size, 64, name);
	}

	public ITextComponent func_200200_C_()
	{
		return new TranslationTextComponent(this.name);
	}

	/**
	 * The live slot array.
	 */
	public ItemStack[] getContents()
	{
		// Writes into this array skip func_70296_d, so the owner is not marked changed by them.
		return this.contents;
	}

	// NBT ==========================

	public void writeToNBT(CompoundNBT nbtTag)
	{
		this.writeToNBT(nbtTag, this.key);
	}

	public void readFromNBT(CompoundNBT nbtTag)
	{
		this.readFromNBT(nbtTag, this.key);
	}

	/**
	 * A list under key of the non-empty stacks, each with its "Slot".
	 */
	public void writeToNBT(CompoundNBT nbtTag, String key)
	{
		ListNBT list = new ListNBT();

		// Empty slots are skipped to keep the tag small. readFromNBT restores them by clearing
		// everything first.
		for (int slot = 0; slot < this.contents.length; slot++)
		{
			if (!this.contents[slot].func_190926_b())
			{
				CompoundNBT entry = new CompoundNBT();
				// The slot index is stored beside the stack data, so gaps survive a round trip.
				// For example, stacks in slots 0 and 5 of 9 give two entries, with Slot 0 and Slot
				// 5.
				entry.func_74768_a("Slot", slot);
				this.contents[slot].func_77955_b(entry);
				list.add(entry);
			}
		}

		// Replaces anything stored earlier under the same key.
		nbtTag.func_218657_a(key, list);
	}

	/**
	 * Slots missing from the list end up empty; entries out of range are dropped.
	 */
	public void readFromNBT(CompoundNBT nbtTag, String key)
	{
		// Clearing first is what empties slots absent from the list. Without it, stacks from
		// before the load would remain.
		Arrays.fill(this.contents, ItemStack.field_190927_a);
		ListNBT list = nbtTag.func_150295_c(key, 10);

		for (int index = 0; index < list.size(); index++)
		{
			CompoundNBT entry = list.func_150305_b(index);
			int slot = entry.func_74762_e("Slot");
			// Indices outside the array are skipped instead of throwing. For example, with 9 slots
			// an entry with Slot 12 is ignored.
			if (slot >= 0 && slot < this.contents.length) this.contents[slot] = ItemStack.func_199557_a(entry);
		}
	}

	// Owner checks =================

	public boolean inReachOf(PlayerEntity player)
	{
		// With no owner there is no position, so every player counts as in reach.
		if (this.owner == null) return true;
		BlockPos pos = this.owner.func_174877_v();
		// Compares the squared distance to the block centre (each coordinate plus 0.5) with 64,
		// i.e. 8 blocks. A player 7 blocks away gives 49 and passes, and one 9 away gives 81 and
		// fails.
		return player.func_70092_e(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D) <= 64.0D;
	}

	/**
	 * True while the owner is still the tile at its position.
	 */
	public boolean blockUnchanged()
	{
		// Passes for a null owner or an owner without a world. Otherwise the tile now at the
		// owner's position must be this very instance, so a broken or replaced block fails.
		return this.owner == null || this.owner.func_145831_w() == null || this.owner.func_145831_w().func_175625_s(this.owner.func_174877_v()) == this.owner;
	}

	// IInventory ===================

	@Override
	public int func_70302_i_()
	{
		return this.contents.length;
	}

	@Override
	public boolean func_191420_l()
	{
		// A single non-empty slot makes the whole inventory non-empty. A zero-size inventory
		// counts as empty.
		for (ItemStack stack : this.contents)
			if (!stack.func_190926_b()) return false;
		return true;
	}

	@Override
	public ItemStack func_70301_a(int slotId)
	{
		// Out-of-range ids give the empty stack instead of throwing. The take and remove methods
		// rely on this for their bounds check.
		return slotId >= 0 && slotId < this.contents.length ? this.contents[slotId] : ItemStack.field_190927_a;
	}

	@Override
	public ItemStack func_70298_a(int slotId, int amount)
	{
		ItemStack stack = this.func_70301_a(slotId);
		// An out-of-range id also stops here, because func_70301_a returned the empty stack for
		// it.
		if (stack.func_190926_b() || amount <= 0) return ItemStack.field_190927_a;

		// Splits the stored stack in place, so it loses what is taken. For example, 10 items with
		// amount 4 return 4 and leave 6.
		ItemStack taken = stack.func_77979_a(amount);
		// When everything was taken, the slot is reset to the shared empty stack rather than
		// keeping a zero-count instance.
		if (stack.func_190926_b()) this.contents[slotId] = ItemStack.field_190927_a;
		this.func_70296_d();
		return taken;
	}

	@Override
	public ItemStack func_70304_b(int slotId)
	{
		ItemStack stack = this.func_70301_a(slotId);
		if (stack.func_190926_b()) return ItemStack.field_190927_a;

		// Hands back the stored instance itself and leaves the empty stack in the slot.
		this.contents[slotId] = ItemStack.field_190927_a;
		this.func_70296_d();
		return stack;
	}

	@Override
	public void func_70299_a(int slotId, ItemStack stack)
	{
		// Out-of-range writes are ignored without any notice.
		if (slotId < 0 || slotId >= this.contents.length) return;
		// Turns null into the empty stack to keep slots non-null.
		if (stack == null) stack = ItemStack.field_190927_a;
		// Trims the given instance in place, so the caller's stack changes too. For example, 80
		// items with a limit of 64 become 64, and the other 16 are not returned anywhere.
		if (stack.func_190916_E() > this.func_70297_j_()) stack.func_190920_e(this.func_70297_j_());

		// Stores the instance as given, without a copy.
		this.contents[slotId] = stack;
		this.func_70296_d();
	}

	@Override
	public int func_70297_j_()
	{
		return this.stackLimit;
	}

	@Override
	public void func_70296_d()
	{
		// Only the owner holds changed state, so with no owner the call does nothing.
		if (this.owner != null) this.owner.func_70296_d();
	}

	@Override
	public boolean func_70300_a(PlayerEntity player)
	{
		boolean original = this.blockUnchanged() && this.inReachOf(player);
		// A callback owner gets the final say and may overrule the built-in verdict either way.
		// Any other owner just uses the verdict.
		return this.owner instanceof IContainerCallback ? ((IContainerCallback) this.owner).canInteractWith(this.owner, this, player, original) : original;
	}

	@Override
	public void func_174889_b(PlayerEntity player)
	{
		// Opening and closing reach only a callback owner. For any other owner nothing happens.
		if (this.owner instanceof IContainerCallback) ((IContainerCallback) this.owner).onContainerOpen(this.owner, this, player);
	}

	@Override
	public void func_174886_c(PlayerEntity player)
	{
		if (this.owner instanceof IContainerCallback) ((IContainerCallback) this.owner).onContainerClosed(this.owner, this, player);
	}

	@Override
	public boolean func_94041_b(int slotId, ItemStack stack)
	{
		// Every stack is accepted in every slot, so any slot restriction has to come from the
		// container's slot objects.
		return true;
	}

	@Override
	public void func_174888_l()
	{
		// Clears every slot, then marks the owner once rather than once per slot.
		Arrays.fill(this.contents, ItemStack.field_190927_a);
		this.func_70296_d();
	}
}
