/*
 * Abstract base for a storage tile whose internal inventory is sized from a storage level, and
 * which keeps two material stacks that drive block tinting and model data. Subclasses give the
 * slot count and stack limit for each level. createInventory builds the InventoryInternal and its
 * InvWrapper, and processNBT calls it with the saved level name; buildNBT_SaveOnly,
 * processNBT_SaveOnly and addExtraDrops all use inventory, so it must exist before they run. The
 * tile is the container callback for its own inventory and keeps a user count that it sends to the
 * world as a block event on each open and close.
 */
package dallelin.multistorage.common.tileentity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.model.data.IModelData;
import net.minecraftforge.client.model.data.ModelDataMap;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

import org.apache.commons.lang3.tuple.Pair;

import dallelin.core.client.model.data.ModelProperties;
import dallelin.core.common.UseContext;
import dallelin.core.common.inventory.IContainerCallback;
import dallelin.core.common.inventory.InventoryInternal;
import dallelin.core.common.tileentity.TileEntityBase;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.block.IStorageLevel;
import dallelin.multistorage.common.item.ITextured;

public abstract class TileEntityStorageBase extends TileEntityBase implements IContainerCallback, IStorageBase
{
	/**
	 * Passed as the last argument to InventoryInternal each time the inventory is built.
	 */
	private final String name;
	/**
	 * Material 0 is saved under texture1_item and material 1 under texture2_item; both start as
	 * ItemStack.field_190927_a.
	 */
	private final ItemStack[] textureItems = new ItemStack[] { ItemStack.field_190927_a, ItemStack.field_190927_a };
	/**
	 * One flag per material, telling whether materialColor holds a computed tint; it is cleared
	 * whenever textureItems changes so getTint computes again.
	 */
	private final boolean[] isColorCached = new boolean[2];
	/**
	 * Each tint stays at 0xFFFFFF until a color is computed for a present material.
	 */
	private final int[] materialColor = new int[] { 0xFFFFFF, 0xFFFFFF };

	protected InventoryInternal inventory;
	protected InvWrapper inventoryWrapper;
	/**
	 * Raised by onContainerOpen and lowered by onContainerClosed; a negative value is reset to
	 * zero at the next open.
	 */
	private int numUsingPlayers;

	protected TileEntityStorageBase(TileEntityType<?> type, String name)
	{
		super(type);
		this.name = name;
	}

	// Inventory ====================

	protected abstract int getChestSize(EnumStorageLevel level);

	protected abstract int getChestStackSize(EnumStorageLevel level);

	protected void createInventory(EnumStorageLevel level)
	{
		// A new inventory is built only when none exists or its func_70302_i_ value differs from
		// getChestSize(level). With an unchanged size the old inventory and its items stay, so a
		// change to the stack limit alone builds nothing.
		if (this.inventory == null || this.inventory.func_70302_i_() != this.getChestSize(level))
		{
			this.inventory = new InventoryInternal(this, "internal", this.getChestSize(level), this.getChestStackSize(level), this.name);
			// The capability supplier reads this field when it is resolved, so it returns the new
			// wrapper.
			this.inventoryWrapper = new InvWrapper(this.inventory);
		}
	}

	// NBT Data Stuff ===============

	@Override
	protected void buildNBT(CompoundNBT nbtTag)
	{
		// The LEVEL property is stored as its func_176610_l name, which processNBT turns back
		// through EnumStorageLevel.byName.
		nbtTag.func_74778_a("storage_level", this.func_195044_w().func_177229_b(IStorageLevel.LEVEL).func_176610_l());
		this.writeTextureItems(nbtTag);
	}

	protected void writeTextureItems(CompoundNBT nbtTag)
	{
		// Empty materials are left out, and loadTextureItems then keeps whatever value it already
		// has.
		if (!this.textureItems[0].func_190926_b())
		{
			CompoundNBT stack = new CompoundNBT();
			this.textureItems[0].func_77955_b(stack);
			nbtTag.func_218657_a("texture1_item", stack);
		}

		if (!this.textureItems[1].func_190926_b())
		{
			CompoundNBT stack = new CompoundNBT();
			this.textureItems[1].func_77955_b(stack);
			nbtTag.func_218657_a("texture2_item", stack);
		}
	}

	@Override
	protected void processNBT(CompoundNBT nbtTag)
	{
		// The inventory is built from the saved level before the textures are loaded and the model
		// is refreshed.
		this.createInventory(EnumStorageLevel.byName(nbtTag.func_74779_i("storage_level")));
		this.loadTextureItems(nbtTag);
		this.requestModelDataUpdate();
	}

	protected void loadTextureItems(CompoundNBT nbtTag)
	{
		// A missing key leaves the current stack as it is instead of clearing it.
		if (nbtTag.func_74764_b("texture1_item")) this.textureItems[0] = ItemStack.func_199557_a(nbtTag.func_74775_l("texture1_item"));
		if (nbtTag.func_74764_b("texture2_item")) this.textureItems[1] = ItemStack.func_199557_a(nbtTag.func_74775_l("texture2_item"));
		this.isColorCached[0] = this.isColorCached[1] = false;
	}

	@Override
	public void buildNBT_SaveOnly(CompoundNBT nbtTag)
	{
		// Throws if inventory is still null, so createInventory must have run before this.
		this.inventory.writeToNBT(nbtTag, "items");
	}

	@Override
	public void processNBT_SaveOnly(CompoundNBT nbtTag)
	{
		this.inventory.readFromNBT(nbtTag, "items");
	}

	// Misc =========================

	@Override
	public void addExtraDrops(List<ItemStack> drops)
	{
		// Only non-empty stacks are added to drops.
		for (ItemStack stack : this.inventory.getContents())
			if (!stack.func_190926_b()) drops.add(stack);
	}

	// ==============================

	@Override
	public void func_145836_u()
	{
		super.func_145836_u();
		this.invalidateCaps();
	}

	@Override
	protected void invalidateCaps()
	{
		super.invalidateCaps();
		// The old optional is invalidated and then replaced by an empty one, so the next
		// getCapability call creates a new LazyOptional.
		this.cachedCapability.invalidate();
		this.cachedCapability = LazyOptional.empty();
	}

	/**
	 * One item-handler optional shared by every side and caller; it is present from the first
	 * request until the next invalidateCaps.
	 */
	private LazyOptional<IItemHandler> cachedCapability = LazyOptional.empty();

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side)
	{
		// The side is ignored, so every direction gets the same wrapper over the whole inventory.
		if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
		{
			if (!this.cachedCapability.isPresent()) this.cachedCapability = LazyOptional.of(() -> this.inventoryWrapper);
			return this.cachedCapability.cast();
		}
		else return super.getCapability(capability, side);
	}

	/**
	 * Lets subclasses use TileEntityBase's lookup, skipping the item-handler branch above.
	 */
	protected final <T> LazyOptional<T> getCapabilityBypassParent(Capability<T> capability, Direction side)
	{
		return super.getCapability(capability, side);
	}

	// ==============================

	@Override
	public InventoryInternal getChest()
	{
		return this.inventory;
	}

	@Override
	public boolean canInteractWith(TileEntity owner, IInventory inventory, PlayerEntity player, boolean original)
	{
		// True only while the world still holds this exact tile at its position and func_70092_e
		// for the player against the block's centre (each coordinate plus 0.5) is at most 64.0.
		return this.func_145831_w().func_175625_s(this.field_174879_c) == this && player.func_70092_e(field_174879_c.func_177958_n() + 0.5d, field_174879_c.func_177956_o() + 0.5d, field_174879_c.func_177952_p() + 0.5d) <= 64.0d;
	}

	@Override
	public void onContainerOpen(TileEntity owner, IInventory inventory, PlayerEntity player)
	{
		if (this.numUsingPlayers < 0) this.numUsingPlayers = 0;

		if (!player.func_175149_v() && this.field_145850_b != null)
		{
			++this.numUsingPlayers;
			// Sends event id 1 with the new count as data, then calls func_195593_d with the
			// block.
			this.field_145850_b.func_175641_c(this.field_174879_c, this.func_195044_w().func_177230_c(), 1, this.numUsingPlayers);
			this.field_145850_b.func_195593_d(this.field_174879_c, this.func_195044_w().func_177230_c());
		}
	}

	@Override
	public void onContainerClosed(TileEntity owner, IInventory inventory, PlayerEntity player)
	{
		if (!player.func_175149_v() && this.field_145850_b != null)
		{
			// There is no lower bound here; the count is repaired at the next open.
			--this.numUsingPlayers;
			this.field_145850_b.func_175641_c(this.field_174879_c, this.func_195044_w().func_177230_c(), 1, this.numUsingPlayers);
			this.field_145850_b.func_195593_d(this.field_174879_c, this.func_195044_w().func_177230_c());
		}
	}

	// ==============================

	@Override
	public void setTextureInfo(ItemStack stack)
	{
		// An empty stack leaves the materials unchanged; otherwise both are taken from
		// ITextured.getMaterial and the tints are computed again.
		if (!stack.func_190926_b())
		{
			this.textureItems[0] = ITextured.getMaterial(stack, 0);
			this.textureItems[1] = ITextured.getMaterial(stack, 1);
			this.isColorCached[0] = this.isColorCached[1] = false;
		}
	}

	@Override
	public ItemStack[] getMaterials()
	{
		// Returns the live array, so a caller that writes to it changes the materials without
		// clearing the tint flags.
		return this.textureItems;
	}

	public Pair<ItemStack, ItemStack> getTextureItems()
	{
		return Pair.of(this.textureItems[0], this.textureItems[1]);
	}

	public int getTint(int index)
	{
		// Runs only on the client. Only index 0 or 1, with no cached color and a world present, is
		// computed; an empty material leaves the flag false, so each call tries again.
		DistExecutor.runWhenOn(Dist.CLIENT, () -> () ->
		{
			if ((index == 0 || index == 1) && !this.isColorCached[index] && this.field_145850_b != null)
			{
				ItemStack material = index == 1 ? this.textureItems[1] : this.textureItems[0];

				if (!material.func_190926_b())
				{
					this.materialColor[index] = Minecraft.func_71410_x().func_184125_al().func_228054_a_(UseContext.getBlockPlacementStateFor(material, this.field_145850_b), this.field_145850_b, this.field_174879_c, 0);
					this.isColorCached[index] = true;
				}
			}
		});

		// Any other index gives 0xFFFFFF, for example getTint(2); on the server the stored value
		// is returned.
		return index == 0 || index == 1 ? this.materialColor[index] : 0xFFFFFF;
	}

	@Override
	public IModelData getModelData()
	{
		// The model data holds only the material stacks, stored under the same keys as in
		// buildNBT.
		CompoundNBT nbtTag = new CompoundNBT();
		this.writeTextureItems(nbtTag);

		return new ModelDataMap.Builder()
				.withInitial(ModelProperties.NBTProperty, nbtTag)
				.build();
	}
}
