/*
 * Runs an assembler that turns two template items into one of several outputs and also takes items
 * apart. The templates in slots 0-1 only steer the craft. findMaterials looks for matching items
 * in storage slots 6-14, doCraft uses them up, and the result is handed out by a single
 * getOutputItem call. On every server tick deconstruct tries to empty slot 5 into storage through
 * store, which changes nothing unless everything fits. Each side maps to one of four item handler
 * roles, and the cached handlers are dropped whenever the roles change or are read from NBT.
 */
package dallelin.multistorage.common.tileentity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.util.Direction;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

import dallelin.core.client.gui.EntityGuiItem;
import dallelin.core.common.Function;
import dallelin.core.common.inventory.IOutputSlot;
import dallelin.core.common.inventory.ISidedTile;
import dallelin.core.common.inventory.SidedWrapper;
import dallelin.core.common.tileentity.TileEntityBase;
import dallelin.multistorage.Values;
import dallelin.multistorage.common.inventory.InventoryAssembler;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.misc.EnumAssemblerOption;

/**
 * Crafts the selected option from the two templates (slots 0 and 1), taking one matching item for
 * each from storage (slots 6-14). Slot 3 shows the result while a craft is possible, slot 4 buffers
 * crafted items, and items put in slot 5 are taken apart into storage.
 */
public class TileEntityAssembler extends TileEntityBase implements ITickableTileEntity, IOutputSlot, ISidedTile
{
	public final InventoryAssembler inventory;
	public EnumAssemblerOption assemblerOption = EnumAssemblerOption.STACKING;

	/**
	 * Holds the result of the last doCraft until getOutputItem takes it; it is empty otherwise.
	 */
	private ItemStack outputItem = ItemStack.field_190927_a;
	/**
	 * Roles by the GUI's names: 0 basic, 1 deconstruct, 2 output, 3 storage. Every side starts basic.
	 */
	private final SidedWrapper sides = new SidedWrapper(4, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
	/**
	 * One handler per side, the last for no side.
	 */
	@SuppressWarnings("unchecked")
	private final LazyOptional<IItemHandler>[] sideCaps = new LazyOptional[7];
	/**
	 * Cached preview, kept between calls so that it is rebuilt only when the shown stack changes.
	 */
	private EntityGuiItem entity;

	public TileEntityAssembler()
	{
		super(Values.tileAssembler);
		this.inventory = new InventoryAssembler(this);
		// Filled with empty optionals so that invalidateCaps and getCapability can call every
		// entry without null checks.
		for (int side = 0; side < 7; side++) this.sideCaps[side] = LazyOptional.empty();
	}

	// Crafting =====================

	private ItemStack getTemplate(int slot)
	{
		return this.inventory.func_70301_a(slot);
	}

	private boolean hasValidTemplates()
	{
		ItemStack first = this.getTemplate(0), second = this.getTemplate(1);
		// Both templates must be present and accepted by the option; the first and the second are
		// validated with different flags.
		return !first.func_190926_b() && !second.func_190926_b() && this.assemblerOption.validate(first, true, this.field_145850_b) && this.assemblerOption.validate(second, false, this.field_145850_b);
	}

	/**
	 * One craft gives the option's craft count with its bonus, textured with the two templates.
	 */
	private ItemStack getCraftResult()
	{
		ItemStack output = this.assemblerOption.getOutput(this.getTemplate(0), this.getTemplate(1));
		// The count is set to the option's craft count after its bonus; an empty output is left
		// empty.
		if (!output.func_190926_b()) output.func_190920_e(this.assemblerOption.applyBonusTo(this.assemblerOption.getCraftCount()));
		return output;
	}

	/**
	 * The storage slots holding one item like each template, or null. When both templates match
	 * the same stack it needs two items.
	 */
	private int[] findMaterials()
	{
		if (!this.hasValidTemplates()) return null;
		// -1 marks a template with no storage slot found yet.
		int[] found = { -1, -1 };

		for (int input = 0; input < 2; input++)
		{
			// The search for each template stops at the first slot that fits.
			for (int slot = 6; slot < 15 && found[input] < 0; slot++)
			{
				ItemStack stack = this.inventory.func_70301_a(slot);
				// Example: both templates are equal and slot 6 holds one matching item. The first
				// template takes slot 6, but the second needs two items there, so its search goes
				// on to slots 7-14.
				if (stack.func_190916_E() >= (input == 1 && found[0] == slot ? 2 : 1) && Function.areItemStacksEqual(stack, this.getTemplate(input))) found[input] = slot;
			}
		}

		return found[0] < 0 || found[1] < 0 ? null : found;
	}

	public boolean canCraft()
	{
		return this.findMaterials() != null;
	}

	/**
	 * Puts the result of the current templates in slot 3, where it shows while a craft is possible.
	 */
	public void updateOutput()
	{
		// With invalid templates slot 3 is cleared.
		this.inventory.func_70299_a(3, this.hasValidTemplates() ? this.getCraftResult() : ItemStack.field_190927_a);
	}

	public void setGhostSlot(int slot, ItemStack template)
	{
		// Only the template slots take ghost stacks; any other slot number is ignored.
		if (slot == 0 || slot == 1) this.inventory.func_70299_a(slot, template);
	}

	/**
	 * Uses up the materials of one craft; getOutputItem then hands out the result. Only the server
	 * crafts; the client waits for the slots to sync.
	 */
	public void doCraft()
	{
		int[] slots = this.findMaterials();
		// Cleared first, so a failed or client-side call never leaves an older result to hand out.
		this.outputItem = ItemStack.field_190927_a;
		if (slots == null || this.field_145850_b == null || this.field_145850_b.field_72995_K) return;

		this.outputItem = this.getCraftResult();
		// One item comes from each found slot. When both are the same slot it loses two, which
		// findMaterials checked it holds.
		this.inventory.func_70298_a(slots[0], 1);
		this.inventory.func_70298_a(slots[1], 1);
	}

	/**
	 * The stack the last doCraft made; each one is handed out once.
	 */
	public ItemStack getOutputItem()
	{
		ItemStack stack = this.outputItem;
		// Cleared, so a second call returns empty until the next craft.
		this.outputItem = ItemStack.field_190927_a;
		return stack;
	}

	/**
	 * The preview of the GUI: the result of the templates, or the option's plain output while they
	 * do not fit it.
	 */
	@OnlyIn(Dist.CLIENT)
	public EntityGuiItem getEntity()
	{
		// Without valid templates the preview falls back to the option's output for two empty
		// stacks; null when that is empty too.
		ItemStack display = this.hasValidTemplates() ? this.getCraftResult() : this.assemblerOption.getOutput(ItemStack.field_190927_a, ItemStack.field_190927_a);
		if (display.func_190926_b() || this.field_145850_b == null) return null;

		ItemStack shown = this.entity == null ? ItemStack.field_190927_a : this.entity.func_92059_d();
		// A new entity is made only when the item or the count differs from the one shown.
		if (!Function.areItemStacksEqual(shown, display) || shown.func_190916_E() != display.func_190916_E()) this.entity = new EntityGuiItem(this.field_145850_b, display);
		return this.entity;
	}

	// Deconstruct ==================

	@Override
	public void func_73660_a()
	{
		// Only the server takes items apart.
		if (this.field_145850_b != null && !this.field_145850_b.field_72995_K) this.deconstruct();
	}

	/**
	 * Takes one craft's worth of the item in slot 5 apart: a textured item gives its two materials,
	 * anything else the option's return items, and storage blocks also their upgrades. Nothing
	 * happens unless all of it fits in storage.
	 */
	private void deconstruct()
	{
		ItemStack stack = this.inventory.func_70301_a(5);
		// Items that match no option stay in slot 5.
		Optional<EnumAssemblerOption> option = stack.func_190926_b() ? Optional.empty() : EnumAssemblerOption.byItem(stack.func_77973_b());
		if (!option.isPresent()) return;

		int count = option.get().applyBonusTo(option.get().getCraftCount());
		// Less than one craft's worth stays untouched; for example, with a count of 4 a stack of 3
		// waits.
		if (stack.func_190916_E() < count) return;

		List<ItemStack> returns = new ArrayList<>();

		for (int index = 0; index < 2; index++)
		{
			// Index 0 asks the option for its first return item, index 1 for its second.
			ItemStack item = option.get().getReturnItem(index == 0);
			if (item.func_190926_b() && stack.func_77973_b() instanceof ITextured) item = ITextured.getMaterial(stack, index);
			// The fallbacks run in order: the option's own item, then the textured material, then
			// the default material for that index.
			if (item.func_190926_b()) item = ITextured.DEFAULT_MATERIALS[index];
			// Copied before the count is set to one, so the option's and the default stacks are
			// not changed.
			item = item.func_77946_l();
			item.func_190920_e(1);
			returns.add(item);
		}

		if (stack.func_77973_b() instanceof ItemBlockStorage)
		{
			for (ItemStack upgrade : ItemBlockStorage.getStorageLevel(stack).getProgressionDrops())
			{
				// One of each upgrade for every item taken from slot 5.
				upgrade.func_190920_e(count);
				returns.add(upgrade);
			}
		}

		// Slot 5 is shrunk only after everything has been stored.
		if (this.store(returns)) this.inventory.func_70298_a(5, count);
	}

	/**
	 * Merges the stacks into storage, first onto equal stacks, then into empty slots; all or none.
	 */
	private boolean store(List<ItemStack> stacks)
	{
		ItemStack[] storage = new ItemStack[9];
		// Works on copies of slots 6-14, so the inventory does not change until every stack fits.
		for (int slot = 0; slot < 9; slot++) storage[slot] = this.inventory.func_70301_a(slot + 6).func_77946_l();

		for (ItemStack stack : stacks)
		{
			ItemStack rest = stack.func_77946_l();

			// Pass 0 tops up equal stacks; pass 1 puts what is left into the first empty slot.
			for (int pass = 0; pass < 2; pass++)
			{
				for (int slot = 0; slot < 9 && !rest.func_190926_b(); slot++)
				{
					if (pass == 1 && storage[slot].func_190926_b())
					{
						// The whole remainder goes in at once. A later stack of the same list can
						// then merge onto it in its own pass 0.
						storage[slot] = rest;
						rest = ItemStack.field_190927_a;
					}
					else if (pass == 0 && Function.areItemStacksEqual(storage[slot], rest))
					{
						// Example: the slot holds 60, 10 are to be moved and both limits are 64,
						// so 4 are moved and 6 are left for an empty slot.
						int moved = Math.min(rest.func_190916_E(), Math.min(storage[slot].func_77976_d(), this.inventory.func_70297_j_()) - storage[slot].func_190916_E());
						storage[slot].func_190917_f(moved);
						rest.func_190918_g(moved);
					}
				}
			}

			// A single stack that does not fit fails the whole call before anything is written
			// back.
			if (!rest.func_190926_b()) return false;
		}

		for (int slot = 0; slot < 9; slot++) this.inventory.func_70299_a(slot + 6, storage[slot]);
		return true;
	}

	// Sides ========================

	@Override
	public SidedWrapper getSidedWrapper()
	{
		return this.sides;
	}

	@Override
	public void onSidesChanged()
	{
		// Cached handlers still hold the old roles, so they are dropped and rebuilt on the next
		// request.
		this.invalidateCaps();
		Function.syncTile(this);
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side)
	{
		if (capability != CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) return super.getCapability(capability, side);

		// The null side gets the basic handler; a side without a role gets none.
		int role = side == null ? 0 : this.sides.getIndexes()[side.func_176745_a()];
		// Roles outside 0-3, such as a side with no role, fall back to the parent's handling.
		if (role < 0 || role > 3) return super.getCapability(capability, side);

		// Index 6 caches the handler for the null side.
		int cache = side == null ? 6 : side.func_176745_a();
		// Built lazily and kept until invalidateCaps runs.
		if (!this.sideCaps[cache].isPresent()) this.sideCaps[cache] = LazyOptional.of(() -> this.createWrapper(role));
		return this.sideCaps[cache].cast();
	}

	private IItemHandler createWrapper(int role)
	{
		// Any role other than 1-3 gets the basic wrapper.
		return role == 1 ? this.inventory.getWrapperDeconstruct() : role == 2 ? this.inventory.getWrapperOutput() : role == 3 ? this.inventory.getWrapperStorage() : this.inventory.getWrapperBasic();
	}

	@Override
	protected void invalidateCaps()
	{
		super.invalidateCaps();

		for (int side = 0; side < 7; side++)
		{
			// Invalidated so holders of the old optional see it is gone, then replaced with an
			// empty one that getCapability fills again.
			this.sideCaps[side].invalidate();
			this.sideCaps[side] = LazyOptional.empty();
		}
	}

	// NBT Data Stuff ===============

	@Override
	protected void buildNBT(CompoundNBT nbtTag)
	{
		// Option and sides go into this NBT; the items go only into the save-only pair below.
		nbtTag.func_74778_a("option", this.assemblerOption.getName());
		this.sides.writeToNBT(nbtTag, "sides");
	}

	@Override
	protected void processNBT(CompoundNBT nbtTag)
	{
		this.assemblerOption = EnumAssemblerOption.byName(nbtTag.func_74779_i("option"));
		this.sides.readFromNBT(nbtTag, "sides");
		// The loaded roles can differ from those the cached handlers were built for.
		this.invalidateCaps();
	}

	@Override
	public void buildNBT_SaveOnly(CompoundNBT nbtTag)
	{
		this.inventory.writeToNBT(nbtTag, "items");
	}

	@Override
	public void processNBT_SaveOnly(CompoundNBT nbtTag)
	{
		this.inventory.readFromNBT(nbtTag, "items");
		// Slot 3 is recomputed from the loaded templates.
		this.updateOutput();
	}

	/**
	 * What the block drops: buffer, deconstruct and storage slots. Templates and the preview are
	 * not real items.
	 */
	public void addDrops(List<ItemStack> drops)
	{
		// Starts at slot 4, so the templates and the preview in slots 0-3 never drop.
		for (int slot = 4; slot < 15; slot++)
			if (!this.inventory.func_70301_a(slot).func_190926_b()) drops.add(this.inventory.func_70301_a(slot));
	}
}
