/*
 * Runs a queue chest that always has four slots, with a stack limit that grows with the storage
 * level. Every side holds one of ten roles in a SidedWrapper. getCapability turns that role into
 * the matching head or tail handler of InventoryQueue and caches it per side. updateTick serves
 * the redstone ports by moving items from the queue's ends into neighbouring inventories. The
 * roles are also written to NBT and to the model data, so the block can show them.
 */
package dallelin.multistorage.common.tileentity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.model.data.IModelData;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

import dallelin.core.client.model.data.ModelProperties;
import dallelin.core.common.Function;
import dallelin.core.common.inventory.ISidedTile;
import dallelin.core.common.inventory.SidedWrapper;
import dallelin.multistorage.Values;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.inventory.InventoryQueue;
import dallelin.multistorage.common.misc.InventoryWatcher;

/**
 * Queue chest. Each side has a role: 0-4 act on the head, 5-9 the same on the tail, as io, in,
 * out, out.single and out.stack. The last two are ports that push one item or one stack into the
 * neighbour on a redstone pulse.
 */
public class TileEntityQueue extends TileEntityStorageBase implements ISidedTile
{
	public boolean insertHead = false;
	/**
	 * Saved with the tile; updateTick does nothing while it is false.
	 */
	public boolean triggered = false;

	private final List<ITextComponent> listQueueDisplay = new ArrayList<>();
	/**
	 * By default items go in at the top (tail) and come out at the bottom (head), first in first
	 * out.
	 */
	private final SidedWrapper sides = new SidedWrapper(10, (byte) 2, (byte) 6, (byte) -1, (byte) -1, (byte) -1, (byte) -1);
	/**
	 * One cached handler per direction; the null side has none here and goes to the parent.
	 */
	@SuppressWarnings("unchecked")
	private final LazyOptional<IItemHandler>[] sideCaps = new LazyOptional[6];

	public TileEntityQueue()
	{
		super(Values.tileQueue, "block.multistorage.queue");
		// Filled before createInventory, which calls invalidateCaps on every entry.
		for (int side = 0; side < 6; side++) this.sideCaps[side] = LazyOptional.empty();
		// Starts at NORMAL; the level constructor then replaces the inventory only if the limit
		// differs.
		this.createInventory(EnumStorageLevel.NORMAL);
	}

	public TileEntityQueue(EnumStorageLevel level)
	{
		this();
		this.createInventory(level);
	}

	// Inventory ====================

	@Override
	protected int getChestSize(EnumStorageLevel level)
	{
		return 4;
	}

	@Override
	protected int getChestStackSize(EnumStorageLevel level)
	{
		return 32 * level.getMultiplier();
	}

	/**
	 * The queue keeps its four slots at every level; the stack limit changes instead.
	 */
	@Override
	protected void createInventory(EnumStorageLevel level)
	{
		// An inventory with the same limit is kept, so its contents survive.
		if (this.inventory == null || this.inventory.func_70297_j_() != this.getChestStackSize(level))
		{
			this.inventory = new InventoryQueue(this, this.getChestStackSize(level));
			// A new inventory needs a new wrapper and new handlers, because the cached ones still
			// wrap the old one.
			this.inventoryWrapper = new InvWrapper(this.inventory);
			this.invalidateCaps();
		}
	}

	public InventoryQueue getInventoryQueue()
	{
		return (InventoryQueue) this.inventory;
	}

	public boolean isFull()
	{
		return this.getInventoryQueue().isFull();
	}

	/**
	 * One line per queued stack, head first; InventoryQueue rebuilds it on every refresh.
	 */
	public List<ITextComponent> getListQueueDisplay()
	{
		return this.listQueueDisplay;
	}

	/**
	 * Runs a few ticks after the redstone power changed. On a rising edge every port pushes from its
	 * end: out.single one item, out.stack the whole output stack.
	 */
	public void updateTick()
	{
		if (!this.triggered || this.field_145850_b == null || this.field_145850_b.field_72995_K) return;

		for (Direction side : Direction.values())
		{
			int role = this.sides.getIndexes()[side.func_176745_a()];
			// Only out.single and out.stack on either end push. -1 % 5 is -1, so sides without a
			// role are skipped as well.
			if (role % 5 < 3 || role > 9) continue;

			// The neighbour is asked through its face that points back at this chest.
			IItemHandler target = InventoryWatcher.getInventory(this.field_145850_b.func_175625_s(this.field_174879_c.func_177972_a(side)), side.func_176734_d());
			if (target == null) continue;

			InvWrapper source = role < 5 ? this.getInventoryQueue().getWrapperHO() : this.getInventoryQueue().getWrapperTO();
			// Simulated first: 1 item for out.single, up to 64 for out.stack.
			ItemStack rest = source.extractItem(1, role % 5 == 3 ? 1 : 64, true);
			int count = rest.func_190916_E();

			// Each target slot takes what it can until nothing is left.
			for (int slot = 0; slot < target.getSlots() && !rest.func_190926_b(); slot++)
				rest = target.insertItem(slot, rest, false);

			// Only what the target took leaves the queue. Example: 40 are simulated and the target
			// takes 25, handing back 15, so 25 are really extracted.
			if (count > rest.func_190916_E()) source.extractItem(1, count - rest.func_190916_E(), false);
		}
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
		this.invalidateCaps();
		// Model data is refreshed because the model draws the roles.
		this.requestModelDataUpdate();
		Function.syncTile(this);
	}

	/**
	 * A side with a role gets that role's handler; a side without one gets none. No side gets the
	 * whole inventory, as for the other storage blocks.
	 */
	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side)
	{
		// The null side gets the parent's handler.
		if (capability != CapabilityItemHandler.ITEM_HANDLER_CAPABILITY || side == null) return super.getCapability(capability, side);

		int role = this.sides.getIndexes()[side.func_176745_a()];
		// Sides without a valid role go past the parent's handler.
		if (role < 0 || role > 9) return this.getCapabilityBypassParent(capability, side);

		if (!this.sideCaps[side.func_176745_a()].isPresent()) this.sideCaps[side.func_176745_a()] = LazyOptional.of(() -> this.createWrapper(role));
		return this.sideCaps[side.func_176745_a()].cast();
	}

	private IItemHandler createWrapper(int role)
	{
		InventoryQueue queue = this.getInventoryQueue();
		// Example: role 8 gives 8 % 5 = 3, which passes both checks and ends at the tail output.
		if (role % 5 == 0) return role < 5 ? queue.getWrapperHIO() : queue.getWrapperTIO();
		if (role % 5 == 1) return role < 5 ? queue.getWrapperHI() : queue.getWrapperTI();
		// Roles 2-4 and 7-9 share their end's output wrapper; single and stack differ only in
		// updateTick.
		return role < 5 ? queue.getWrapperHO() : queue.getWrapperTO();
	}

	@Override
	protected void invalidateCaps()
	{
		super.invalidateCaps();

		for (int side = 0; side < 6; side++)
		{
			this.sideCaps[side].invalidate();
			this.sideCaps[side] = LazyOptional.empty();
		}
	}

	// NBT Data Stuff ===============

	@Override
	protected void buildNBT(CompoundNBT nbtTag)
	{
		super.buildNBT(nbtTag);
		nbtTag.func_74757_a("insert_head", this.insertHead);
		nbtTag.func_74757_a("triggered", this.triggered);
		this.sides.writeToNBT(nbtTag, "indexes");
	}

	@Override
	protected void processNBT(CompoundNBT nbtTag)
	{
		super.processNBT(nbtTag);
		this.insertHead = nbtTag.func_74767_n("insert_head");
		this.triggered = nbtTag.func_74767_n("triggered");
		this.sides.readFromNBT(nbtTag, "indexes");
		// Handlers built for the old roles are dropped.
		this.invalidateCaps();
	}

	@Override
	public IModelData getModelData()
	{
		// ModelQueue reads the side roles as "indexes" next to the two textures.
		IModelData data = super.getModelData();
		this.sides.writeToNBT(data.getData(ModelProperties.NBTProperty), "indexes");
		return data;
	}
}
