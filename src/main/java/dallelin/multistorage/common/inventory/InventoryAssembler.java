/*
 * Holds a 15-slot internal inventory for an assembler tile, where reading and taking slot 3 is
 * tied to the tile's crafting and slot 4 keeps any crafted result that was not handed out. Reading
 * slot 3 gives an empty stack unless slot 4 is empty and the tile can craft, and taking from slot
 * 3 runs the craft. Four view inventories remap their slot ids onto this one, and the InvWrapper
 * subclasses limit what each view will accept or give up. Each getWrapper call builds a fresh view
 * and wrapper.
 */
package dallelin.multistorage.common.inventory;

import javax.annotation.Nonnull;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.items.wrapper.InvWrapper;

import dallelin.core.common.inventory.InventoryInternal;
import dallelin.core.common.inventory.InventoryShiftedNamed;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.item.ItemUpgrade;
import dallelin.multistorage.common.tileentity.TileEntityAssembler;

public class InventoryAssembler extends InventoryInternal
{
	/**
	 * Each view's display name is the block name, then ": ", then the view's own translated label.
	 */
	private static final ITextComponent NAME_BASIC   = new TranslationTextComponent("block.multistorage.assembler").func_240702_b_(": ").func_230529_a_(new TranslationTextComponent("gui.multistorage.assembler.basic"));
	private static final ITextComponent NAME_DECON   = new TranslationTextComponent("block.multistorage.assembler").func_240702_b_(": ").func_230529_a_(new TranslationTextComponent("gui.multistorage.assembler.decon"));
	private static final ITextComponent NAME_OUTPUT  = new TranslationTextComponent("block.multistorage.assembler").func_240702_b_(": ").func_230529_a_(new TranslationTextComponent("gui.multistorage.assembler.output"));
	private static final ITextComponent NAME_STORAGE = new TranslationTextComponent("block.multistorage.assembler").func_240702_b_(": ").func_230529_a_(new TranslationTextComponent("gui.multistorage.assembler.storage"));

	private final TileEntityAssembler assembler;

	public InventoryAssembler(TileEntityAssembler invOwner)
	{
		super(invOwner, "internal", 15, "block.multistorage.assembler");
		this.assembler = invOwner;
	}

	// --[ Slot: Crafted(3), Output(4), Deconstruct(5), Storage(6:14) ]--

	@Override @Nonnull
	public ItemStack func_70301_a(int slotId)
	{
		if (slotId == 3 && !canCraft()) return ItemStack.field_190927_a;
		return super.func_70301_a(slotId);
	}

	/**
	 * Crafting is offered only while slot 4 is empty, so a leftover result has to be taken out
	 * before the next craft.
	 */
	private boolean canCraft() { return contents[4].func_190926_b() && assembler.canCraft(); }

	@Override @Nonnull
	public ItemStack func_70298_a(int slotId, int amount)
	{
		if (slotId == 3)
		{
			if (canCraft())
			{
				assembler.doCraft();
				ItemStack stack = assembler.getOutputItem();

				// An empty result, or one larger than the amount asked for, is placed in slot 4
				// and the request is served from there by the general branch, which can leave the
				// rest in slot 4.
				if (stack.func_190926_b() || stack.func_190916_E() > amount) // If check is true set as output
				{
					contents[4] = stack;
					return func_70298_a(4, amount);
				}

				// A result that fits within the amount goes straight to the caller and slot 4 is
				// not used.
				func_70296_d();
				return stack;
			}

			return ItemStack.field_190927_a;
		}
		else
		{
			ItemStack stack = func_70301_a(slotId);

			if (!stack.func_190926_b())
			{
				// When the amount covers the whole stack, the slot is cleared and the stack itself
				// is returned.
				if (stack.func_190916_E() <= amount)
				{
					contents[slotId] = ItemStack.field_190927_a;
					func_70296_d();
					return stack;
				}
				else
				{
					// For a part, the amount is split off; if the slot's stack is left empty, it
					// is replaced by the shared empty stack.
					stack = stack.func_77979_a(amount);

					if (contents[slotId].func_190926_b())
					{
						contents[slotId] = ItemStack.field_190927_a;
					}

					func_70296_d();
					return stack;
				}
			}

			return ItemStack.field_190927_a;
		}
	}

	@Override
	public boolean func_94041_b(int slotId, ItemStack stack)
	{
		// Only slots 5 and up pass this check, so slots 0–4, including the craft and output slots,
		// cannot be filled through it.
		return slotId > 4;
	}

	public InvWrapper getWrapperBasic() { return new WrapperBasic(new InventoryBasic(this)); }
	public InvWrapper getWrapperOutput() { return new WrapperOutput(new InventoryOutput(this)); }
	public InvWrapper getWrapperDeconstruct() { return new WrapperDeconstruct(new InventoryDeconstruct(this)); }
	public InvWrapper getWrapperStorage() { return new InvWrapper(new InventoryStorage(this)); }

	// --[ Internal Classes ]--

	private class WrapperBasic extends InvWrapper
	{
		private WrapperBasic(IInventory inv) { super(inv); }

		@Override
		@Nonnull
		public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate)
		{
			// View slots 0 and 1 are parent slots 3 and 4, so inserts there are refused by
			// returning the whole stack.
			return slot > 1 ? super.insertItem(slot, stack, simulate) : stack;
		}

		@Override
		@Nonnull
		public ItemStack extractItem(int slot, int amount, boolean simulate)
		{
			if (slot > 1) return ItemStack.field_190927_a;
			// Taking from view slot 0 while slot 1 is empty depends on the tile being able to
			// craft; if slot 1 holds a leftover, the call falls through to super, where slot 0
			// reads as empty.
			if (slot == 0 && getInv().func_70301_a(1).func_190926_b())
			{
				return InventoryAssembler.this.assembler.canCraft() ? super.extractItem(slot, amount, simulate) : ItemStack.field_190927_a;
			}

			return super.extractItem(slot, amount, simulate);
		}
	}

	private class WrapperOutput extends WrapperBasic
	{
		private WrapperOutput(IInventory inv) { super(inv); }

		@Override
		@Nonnull
		public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate)
		{
			// The output view refuses every insert and only allows extraction, using the rules
			// inherited from WrapperBasic.
			return stack;
		}
	}

	private static class WrapperDeconstruct extends InvWrapper
	{
		private WrapperDeconstruct(IInventory inv) { super(inv); }

		@Override
		@Nonnull
		public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate)
		{
			if (!stack.func_190926_b())
			{
				Item item = stack.func_77973_b();
				// Only items of type ITextured or ItemUpgrade are accepted; any other stack, or an
				// empty one, is returned unchanged.
				if (item instanceof ITextured || item instanceof ItemUpgrade) return super.insertItem(slot, stack, simulate);
			}

			return stack;
		}
	}

	private static class InventoryBasic extends InventoryShiftedNamed
	{
		private InventoryBasic(IInventory parent) { super(parent, NAME_BASIC); }

		@Override
		protected int shiftId(int slotId)
		{
			// This view skips parent slot 5: view ids 0 and 1 map to 3 and 4, and ids 2–10 map to
			// 6–14.
			return slotId < 2 ? slotId + 3 : slotId + 4;
		}

		@Override
		public int func_70302_i_()
		{
			// With the 15-slot parent this gives 11 view slots.
			return this.parent.func_70302_i_() - 4;
		}
	}

	private static class InventoryOutput extends InventoryShiftedNamed
	{
		private InventoryOutput(IInventory parent) { super(parent, NAME_OUTPUT); }

		@Override
		protected int shiftId(int slotId)
		{
			return slotId + 3;
		}

		@Override
		public int func_70302_i_()
		{
			return 2;
		}
	}

	private static class InventoryDeconstruct extends InventoryShiftedNamed
	{
		private InventoryDeconstruct(IInventory parent) { super(parent, NAME_DECON); }

		@Override
		protected int shiftId(int slotId)
		{
			// The single view slot always maps to parent slot 5, whatever id is passed.
			return 5;
		}

		@Override
		public int func_70302_i_()
		{
			return 1;
		}
	}

	private static class InventoryStorage extends InventoryShiftedNamed
	{
		private InventoryStorage(IInventory parent) { super(parent, NAME_STORAGE); }

		@Override
		protected int shiftId(int slotId)
		{
			// View ids 0–8 map to parent storage slots 6–14.
			return slotId + 6;
		}

		@Override
		public int func_70302_i_()
		{
			return 9;
		}
	}
}
