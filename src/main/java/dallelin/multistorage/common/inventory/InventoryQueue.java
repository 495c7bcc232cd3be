/*
 * Stores item stacks in a double-ended queue that sits behind a four-slot inventory. A stack
 * placed in slot 0 or 2 is pushed onto the head or the tail of the queue. Slots 1 and 3 hold the
 * very stack objects at the head and tail, so any change to an output stack acts on the queued
 * stack itself. After a change, refresh drops an end whose output was emptied, merges or pushes
 * the inputs, points the outputs at the new ends and rebuilds the owner's display lines.
 * Item-handler wrappers expose the head and the tail as two-slot views, with even slots for input
 * and odd slots for output.
 */
package dallelin.multistorage.common.inventory;

import java.util.ArrayDeque;
import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.items.wrapper.InvWrapper;

import dallelin.core.common.Function;
import dallelin.core.common.inventory.InventoryInternal;
import dallelin.core.common.inventory.InventoryShifted;
import dallelin.multistorage.common.tileentity.TileEntityQueue;

public class InventoryQueue extends InventoryInternal
{
	// NOTES: - Slot 0 is the Head Input. Slot 1 is the Head Output
	//	      - Slot 2 is the Tail Input. Slot 3 is the Tail Output


	private static final ITextComponent NAME_HEAD = new TranslationTextComponent("block.multistorage.queue").func_240702_b_(": ").func_230529_a_(new TranslationTextComponent("gui.multistorage.queue.head.io"));
	private static final ITextComponent NAME_TAIL = new TranslationTextComponent("block.multistorage.queue").func_240702_b_(": ").func_230529_a_(new TranslationTextComponent("gui.multistorage.queue.tail.io"));

	/**
	 * Entries are whole stacks, not single items, and the first element of the deque is the head.
	 * Entries are added only when func_190926_b is false for the stack.
	 */
	private final ArrayDeque<ItemStack> stackQueue;
	private final TileEntityQueue invOwner;

	public InventoryQueue(TileEntityQueue invOwner, int stacksize)
	{
		super(invOwner, "internal", 4, stacksize, "block.multistorage.queue");
		this.stackQueue = new ArrayDeque<ItemStack>();
		this.invOwner = invOwner;
	}

	@Override
	public void writeToNBT(CompoundNBT nbtTag, String name)
	{
		// The inherited slot contents are written first, then the queue goes under "stackQueue"
		// from head to tail. Entries for which func_190926_b is true are skipped, such as an end
		// that has been used up but not yet purged.
		super.writeToNBT(nbtTag, name);

		ListNBT listStacks = new ListNBT();

		for (ItemStack stack : this.stackQueue)
		{
			if (!stack.func_190926_b())
			{
				CompoundNBT entry = new CompoundNBT();
				stack.func_77955_b(entry);
				listStacks.add(entry);
			}
		}

		nbtTag.func_218657_a( "stackQueue", listStacks);
	}

	@Override
	public void readFromNBT(CompoundNBT nbtTag, String name)
	{
		super.readFromNBT(nbtTag, name);

		this.stackQueue.clear();

		// Entries are read as compound tags, which is NBT type 10.
		ListNBT listStacks = nbtTag.func_150295_c("stackQueue", 10);

		for (short index = 0; index < listStacks.size(); index++)
		{
			CompoundNBT entry = listStacks.func_150305_b(index);
			ItemStack stack = ItemStack.func_199557_a(entry);

			if (!stack.func_190926_b()) this.stackQueue.addLast(stack);
		}

		// refresh points slots 1 and 3 at the loaded ends and rebuilds the display list.
		this.refresh();
	}

	public int getMaxSize()
	{
		// The limit counts queue entries, not items: 64 * 64 = 4096 stacks.
		return 64 * 64;
	}

	public int getFillLevel()
	{
		return this.stackQueue.size();
	}

	public boolean isFull()
	{
		return this.getFillLevel() >= this.getMaxSize();
	}

	public float getFillPercentage()
	{
		// This is a percentage cut down to two decimals. For example, 1000 entries give 1000 /
		// 4096 * 10000 = 2441.4, which is floored to 2441 and divided down to 24.41.
		return (float)Math.floor(((float)this.getFillLevel() / this.getMaxSize() * 10000F)) / 100F;
	}

	@Override
        public ItemStack[] getContents()
	{
		// The output slots are left out because they alias the queue ends. The order is head
		// input, then the queue from head to tail, then tail input, so an empty queue still gives
		// two elements.
		ItemStack[] queue = this.stackQueue.toArray(new ItemStack[0]);
		ItemStack[] allContents = new ItemStack[queue.length + 2];

		allContents[0] = this.contents[0];
		System.arraycopy(queue, 0, allContents, 1, queue.length);
		allContents[queue.length + 1] = this.contents[2];

		return allContents;
	}

	public ItemStack[] getQueueList()
	{
		return this.stackQueue.toArray(new ItemStack[0]);
	}

	public void setQueueList(ItemStack[] list)
	{
		this.stackQueue.clear();

		if (list.length > 0)
		{
			for (ItemStack stack : list)
			{
				if (!stack.func_190926_b()) this.stackQueue.addLast(stack);
			}
		}

		// Outputs are set to the queue ends before refresh, so its purge step sees them filled
		// and keeps both ends. An empty queue leaves both outputs empty.
		this.contents[1] = this.stackQueue.isEmpty() ? ItemStack.field_190927_a : this.stackQueue.getFirst();
		this.contents[3] = this.stackQueue.isEmpty() ? ItemStack.field_190927_a : this.stackQueue.getLast();

		this.refresh();
	}

	@Override
		public void func_70299_a(int slotId, @Nonnull ItemStack stack)
	{
		// Writing to an output slot clears that slot and sends the stack into the matching input
		// slot, 1 to 0 and 3 to 2. The cleared output makes the next refresh drop that end of the
		// queue, and the given stack is then queued at the same end.
		if (slotId == 1 || slotId == 3)
		{
			super.func_70299_a(slotId, ItemStack.field_190927_a);
			slotId--;
		}
		super.func_70299_a(slotId, stack);
	}

	@Override
	public void func_70296_d()
	{
		this.refresh();
		super.func_70296_d();
	}

	/**
	 * Order matters here. Ends are purged before inputs are processed, so a stack pushed in this
	 * call is never dropped, and the merge test in processInput sees an emptied output as empty.
	 * With a single entry, both outputs reference the same stack, so when it is used up the head
	 * poll removes it and the tail poll finds the deque empty.
	 */
	public void refresh()
	{
		/* === Purge any "empty" stacks === */

		if (this.contents[1].func_190926_b()) this.stackQueue.pollFirst();
		if (this.contents[3].func_190926_b()) this.stackQueue.pollLast();

		/* === Process input === */

		this.processInput(0, 1, true);
		this.processInput(2, 3, false);

		/* === Populate Output === */

		this.populateOutput(1, true);
		this.populateOutput(3, false);

		/* === Update Display === */

		List<ITextComponent> lines = this.invOwner.getListQueueDisplay();
		lines.clear();

		for (ItemStack stack : this.stackQueue)
		{
			if (!stack.func_190926_b()) lines.add(new StringTextComponent(stack.func_190916_E() > 1 ? stack.func_190916_E() + "\u00b7" : "").func_230529_a_(stack.func_200301_q()));
		}
	}

	/**
	 * Moves a pending input stack into the queue at the given end. It first tops up the end stack
	 * that the output points at, when Function.areItemStacksEqual matches, and whatever is left
	 * becomes a new entry. The output is cleared in every case so that populateOutput can point it
	 * at the current end.
	 */
	private void processInput(int input, int output, boolean head)
	{
		if (!contents[input].func_190926_b())
		{
			/* === Merge if able === */
			if (!contents[output].func_190926_b() && Function.areItemStacksEqual(this.contents[output], this.contents[input]))
			{
				this.mergeStacks(this.contents[input], this.contents[output]);
			}

			/* === Place remaining in the queue === */
			if (!contents[input].func_190926_b())
			{
				if (head)
					this.stackQueue.addFirst(this.contents[input]);
				else
					this.stackQueue.addLast(this.contents[input]);

				this.contents[input] = ItemStack.field_190927_a;
			}
		}

		/* === Clear output === */

		this.contents[output] = ItemStack.field_190927_a;
	}

	/**
	 * The cap is the smaller of this inventory's func_70297_j_ and the stack's func_77976_d.
	 * Example: target 40, stack 30, cap 64. The total of 70 exceeds 64, so 24 is passed to
	 * func_190918_g on stack and target becomes 64; the rest is queued by the caller. If target
	 * already holds the cap, nothing changes.
	 */
	private void mergeStacks(ItemStack stack, ItemStack target)
	{
		int total = target.func_190916_E() + stack.func_190916_E();
		int maxSize = Math.min(this.func_70297_j_(), stack.func_77976_d());

		if (total <= maxSize)
		{
			stack.func_190920_e(0);
			target.func_190920_e(total);
		}
		else if (target.func_190916_E() < maxSize)
		{
			stack.func_190918_g(maxSize - target.func_190916_E());
			target.func_190920_e(maxSize);
		}
	}

	/**
	 * With an empty queue, the output keeps whatever processInput left in it.
	 */
	private void populateOutput(int output, boolean head)
	{
		if (!this.stackQueue.isEmpty())
		{
			ItemStack stack = head ? this.stackQueue.peekFirst() : this.stackQueue.peekLast();
			if (stack != null) this.contents[output] = stack;
		}
	}

	/* === Wrappers === */

	public InvWrapper getWrapperHIO() {return new WrapperBasic(new InventoryHead(this));}
	public InvWrapper getWrapperHI()  {return new WrapperInput(new InventoryHead(this));}
	public InvWrapper getWrapperHO()  {return new WrapperOutput(new InventoryHead(this));}
	public InvWrapper getWrapperTIO() {return new WrapperBasic(new InventoryTail(this));}
	public InvWrapper getWrapperTI()  {return new WrapperInput(new InventoryTail(this));}
	public InvWrapper getWrapperTO()  {return new WrapperOutput(new InventoryTail(this));}

	/**
	 * Item-handler view over a two-slot head or tail inventory, where even slots accept insertion
	 * and odd slots allow extraction. Insertion is refused once the queue holds getMaxSize
	 * entries, and also when no root queue is found, because isFull treats that case as full.
	 * Function.syncTile is called on the owner only when an insert returns a stack for which
	 * func_190926_b is true, or an extract returns one for which it is false.
	 */
	private static class WrapperBasic extends InvWrapper
	{
		private WrapperBasic(IInventory inv)
		{
			super(inv);
		}

		@Override
		@Nonnull
                public ItemStack insertItem(int slot, ItemStack stack, boolean simulate)
		{
			if (slot % 2 == 1 || isFull()) return stack; // Output slot or full. Get out.

			ItemStack result = super.insertItem(slot, stack, simulate);
			if (result.func_190926_b()) this.syncTile();
			return result;
		}

		@Override
		@Nonnull
		public ItemStack extractItem(int slot, int amount, boolean simulate)
		{
			if (slot % 2 == 0) return ItemStack.field_190927_a; // Input slot. Get out.

			ItemStack result = super.extractItem(slot, amount, simulate);
			if (!result.func_190926_b()) this.syncTile();
			return result;
		}

		/**
		 * Walks from the wrapped view to the InventoryQueue it shifts, and returns null for any
		 * other wrapped inventory.
		 */
		private InventoryQueue getRootParent()
		{
			if (this.getInv() instanceof InventoryShiftedWithParent)
			{
				IInventory inventory = ((InventoryShiftedWithParent)this.getInv()).getParent();
				if (inventory instanceof InventoryQueue) return (InventoryQueue)inventory;
			}

			return null;
		}

		private boolean isFull()
		{
			InventoryQueue rootParent = this.getRootParent();
			return rootParent == null ? true : rootParent.isFull();
		}

		private void syncTile()
		{
			InventoryQueue rootParent = this.getRootParent();
			if (rootParent != null) Function.syncTile(rootParent.invOwner);
		}
	}

	/**
	 * Input-only variant: extraction from any slot returns field_190927_a.
	 */
	private class WrapperInput extends WrapperBasic
	{
		private WrapperInput(IInventory inv) {super(inv);}
		@Override
		@Nonnull
		public ItemStack extractItem(int slot, int amount, boolean simulate) {return ItemStack.field_190927_a;}
	}

	/**
	 * Output-only variant: any offered stack is handed back unchanged.
	 */
	private class WrapperOutput extends WrapperBasic
	{
		private WrapperOutput(IInventory inv) {super(inv);}
		@Override
		@Nonnull
		public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {return stack;}
	}

	/**
	 * Exposes the view's parent so that wrappers can reach the owning queue.
	 */
	private static abstract class InventoryShiftedWithParent extends InventoryShifted
	{
		InventoryShiftedWithParent(IInventory parent)
		{
			super(parent);
		}

		public IInventory getParent()
		{
			return this.parent;
		}
	}

	/**
	 * Maps any view slot id modulo 2 onto queue slots 0 and 1.
	 */
	private static class InventoryHead extends InventoryShiftedWithParent
	{
		private InventoryHead(IInventory parent) {super(parent);}
		@Override
		protected int shiftId(int slotId) {return slotId % 2;}
		@Override
		public int func_70302_i_() {return 2;}
		@Override
		public ITextComponent func_200200_C_() {return NAME_HEAD;}
	}

	/**
	 * Maps view slots onto queue slots 2 and 3; for example, view slot 1 goes to slot 3.
	 */
	private static class InventoryTail extends InventoryShiftedWithParent
	{
		private InventoryTail(IInventory parent) {super(parent);}
		@Override
		protected int shiftId(int slotId) {return (slotId % 2) + 2;}
		@Override
		public int func_70302_i_() {return 2;}
		@Override
		public ITextComponent func_200200_C_() {return NAME_TAIL;}
	}
}
