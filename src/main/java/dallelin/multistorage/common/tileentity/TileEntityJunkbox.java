/*
 * Stores items for a block that can be a top slab, a bottom slab or both, with one inventory for
 * each half. Item-handler access goes through a map keyed by slab type: each half gets its own
 * wrapper, and the double form gets a merged view of both halves. The tile also keeps four texture
 * items (two per half), caches a tint for each one, and builds model data from them. Each tick it
 * animates two lids, with a player count per half. openDrawers records which half each player
 * opened: preContainerOpen fills it, and the open and close callbacks turn it into counts that are
 * sent out as block events.
 */
package dallelin.multistorage.common.tileentity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.state.properties.SlabType;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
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
import dallelin.multistorage.Values;
import dallelin.multistorage.common.block.BlockJunkbox;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.block.IStorageLevel;
import dallelin.multistorage.common.inventory.ContainerJunkbox;
import dallelin.multistorage.common.inventory.InventoryMergeWrapper;
import dallelin.multistorage.common.item.ITextured;

public class TileEntityJunkbox extends TileEntityBase implements ITickableTileEntity, IContainerCallback, IStorageBase
{
	/**
	 * Upper and lower halves always have the same slot count; createInventory replaces both
	 * together.
	 */
	protected InventoryInternal upperInventory;
	protected InventoryInternal lowerInventory;

	/**
	 * Maps TOP to the upper half, BOTTOM to the lower half and DOUBLE to a merged view of both;
	 * rebuilt whenever the inventories are replaced.
	 */
	private final Map<SlabType, InvWrapper> wrappers;

	/**
	 * Which half has been placed so far; setTextureInfo uses it to work out which half a DOUBLE
	 * placement adds.
	 */
	private SlabType cachedSlabType;

	/**
	 * Indices 0 and 1 belong to the upper half and 2 and 3 to the lower half; isColorCached and
	 * materialColor use the same indices.
	 */
	private final ItemStack[] textureItems = { ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a };
	private final boolean[] isColorCached = new boolean[4];
	private final int[] materialColor = { 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF };

	private final ItemStack[] tempTextures = { ItemStack.field_190927_a, ItemStack.field_190927_a };

	/**
	 * A player missing from this map is not counted by onContainerOpen or onContainerClosed.
	 */
	private Map<PlayerEntity, Boolean> openDrawers; // Key: Player, Value: TRUE for upper, FALSE for lower
	/**
	 * Index 0 is the lower lid and index 1 the upper lid, matching the TRUE-to-1 mapping used for
	 * openDrawers.
	 */
	private final float[] lidAngle, prevLidAngle;
	private final int[] numPlayersUsing;
	private int ticksSinceSync;

	public TileEntityJunkbox()
	{
		super(Values.tileJunkbox);
		this.wrappers = new HashMap<>();

		this.openDrawers = new HashMap<>();
		this.lidAngle = new float[2];
		this.prevLidAngle = new float[2];
		this.numPlayersUsing = new int[2];
	}

	public TileEntityJunkbox(EnumStorageLevel level)
	{
		this();
		this.createInventory(level);
	}

	/**
	 * Each half gets 32 slots times the level multiplier, so a multiplier of 2 gives 64 slots per
	 * half.
	 */
	private void createInventory(EnumStorageLevel level)
	{
		int nSlots = (32 * level.getMultiplier());

		// Rebuilds only when either half is missing or func_70302_i_ on the upper half differs
		// from nSlots. Loading the same level again therefore keeps the existing inventory objects
		// and their wrappers.
		if (this.upperInventory == null || this.lowerInventory == null || this.upperInventory.func_70302_i_() != nSlots)
		{
			this.upperInventory = new InventoryInternal(this, "upper", nSlots, 64, "gui.multistorage.junkbox.upper");
			this.lowerInventory = new InventoryInternal(this, "lower", nSlots, 64, "gui.multistorage.junkbox.lower");

			this.wrappers.clear();

			this.wrappers.put(SlabType.TOP, new InvWrapper(this.upperInventory));
			this.wrappers.put(SlabType.BOTTOM, new InvWrapper(this.lowerInventory));
			this.wrappers.put(SlabType.DOUBLE, new InvWrapper(new InventoryMergeWrapper("block.multistorage.junkbox", this.upperInventory, this.lowerInventory)));
		}
	}

	@Override
	protected void buildNBT(CompoundNBT nbt)
	{
		// Saves the storage level name taken from the block state, so processNBT can size the
		// inventories before the contents are read.
		nbt.func_74778_a("storage_level", func_195044_w().func_177229_b(IStorageLevel.LEVEL).func_176610_l());
		this.writeTextureItems(nbt);
	}

	private void writeTextureItems(CompoundNBT nbt)
	{
		// Builds keys from the index: i=0 gives "upper_texture1_item" and i=3 gives
		// "lower_texture2_item".
		for (int i = 0; i < 4; i++)
			this.writeTextureItem(nbt, this.textureItems[i], String.format("%s_texture%d_item", i < 2 ? "upper" : "lower", (i % 2) + 1));
	}

	private void writeTextureItem(CompoundNBT nbt, ItemStack stack, String key)
	{
		// Empty stacks are left out, so on load the missing key leaves that slot at its current
		// value.
		if (!stack.func_190926_b())
		{
			CompoundNBT tag = new CompoundNBT();
			stack.func_77955_b(tag);
			nbt.func_218657_a(key, tag);
		}
	}

	@Override
	protected void processNBT(CompoundNBT nbt)
	{
		// Must run first, so that both halves exist at the right size before anything reads them.
		this.createInventory(EnumStorageLevel.byName(nbt.func_74779_i("storage_level")));

		for (int t = 0; t < 2; t++)
		{
			if (nbt.func_74764_b(ITextured.TEXTURE_KEYS[t]))
				tempTextures[t] = ItemStack.func_199557_a(nbt.func_74775_l(ITextured.TEXTURE_KEYS[t]));
		}

		if (nbt.func_74764_b("upper_texture1_item")) this.textureItems[0] = ItemStack.func_199557_a(nbt.func_74775_l("upper_texture1_item"));
		if (nbt.func_74764_b("upper_texture2_item")) this.textureItems[1] = ItemStack.func_199557_a(nbt.func_74775_l("upper_texture2_item"));
		if (nbt.func_74764_b("lower_texture1_item")) this.textureItems[2] = ItemStack.func_199557_a(nbt.func_74775_l("lower_texture1_item"));
		if (nbt.func_74764_b("lower_texture2_item")) this.textureItems[3] = ItemStack.func_199557_a(nbt.func_74775_l("lower_texture2_item"));
		// Textures may have changed, so every tint is worked out again on its next getTint call.
		Arrays.fill(this.isColorCached, false);

		this.requestModelDataUpdate();
	}

	@Override
	public void buildNBT_SaveOnly(CompoundNBT nbt)
	{
		this.upperInventory.writeToNBT(nbt);
		this.lowerInventory.writeToNBT(nbt);
	}

	@Override
	public void processNBT_SaveOnly(CompoundNBT nbt)
	{
		this.upperInventory.readFromNBT(nbt);
		this.lowerInventory.readFromNBT(nbt);
	}

	@Override
	public void addExtraDrops(List<ItemStack> drops)
	{
		// Empty slots are skipped, so only real stacks from both halves are added to the drops.
		for (ItemStack stack : this.upperInventory.getContents())
		{
			if (!stack.func_190926_b()) drops.add(stack);
		}

		for (ItemStack stack : this.lowerInventory.getContents())
		{
			if (!stack.func_190926_b()) drops.add(stack);
		}
	}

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
		// Invalidates the handler already given out, then resets the field so the next
		// getCapability call makes a fresh one.
		this.cachedCapability.invalidate();
		this.cachedCapability = LazyOptional.empty();
	}

	private LazyOptional<IItemHandler> cachedCapability = LazyOptional.empty();

	@Override
	public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> capability, @Nullable Direction facing)
	{
		if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
		{
			// The wrapper is chosen from the block state's TYPE when the LazyOptional is resolved,
			// so a top slab exposes only the upper half and a double block exposes both.
			if (!this.cachedCapability.isPresent())
				this.cachedCapability = LazyOptional.of(() -> this.wrappers.get(this.func_195044_w().func_177229_b(BlockJunkbox.TYPE)));

			return this.cachedCapability.cast();
		}

		return super.getCapability(capability, facing);
	}

	public InventoryInternal getChest(boolean isTop)
	{
		return isTop ? this.upperInventory : this.lowerInventory;
	}

	public void setCachedSlabType(SlabType slabType)
	{
		this.cachedSlabType = slabType;
	}

	/**
	 * Records which half was placed and copies the two materials of the stack into that half's
	 * texture slots.
	 */
	public void setTextureInfo(ItemStack stack, SlabType slabType)
	{
		if (slabType == SlabType.DOUBLE)
		{
			// For a DOUBLE placement, the new half is the opposite of the half already recorded;
			// for example, a cached TOP means the new textures go to BOTTOM, slots 2 and 3.
			if (this.cachedSlabType == null) return; // No known half to pair the new one with
			if (this.cachedSlabType == SlabType.DOUBLE) return;
			slabType = this.cachedSlabType == SlabType.TOP ? SlabType.BOTTOM : SlabType.TOP;
			this.cachedSlabType = SlabType.DOUBLE;
		}

		if (this.cachedSlabType == null)
			this.cachedSlabType = slabType;

		// An empty stack only updates the slab tracking and leaves the textures unchanged.
		if (!stack.func_190926_b())
		{
			int slot = (slabType == SlabType.TOP) ? 0 : 2;
			this.textureItems[slot] = ITextured.getMaterial(stack, 0);
			this.textureItems[slot + 1] = ITextured.getMaterial(stack, 1);
			this.isColorCached[slot + 1] = this.isColorCached[slot] = false;
		}
	}

	@Override
	public ItemStack[] getMaterials()
	{
		return this.textureItems;
	}

	public Pair<ItemStack, ItemStack> getTextureItems(SlabType slabType)
	{
		// Any type other than BOTTOM, including DOUBLE, returns the upper pair.
		return slabType == SlabType.BOTTOM ? Pair.of(textureItems[2], textureItems[3]) : Pair.of(textureItems[0], textureItems[1]);
	}

	public int getTint(int slot)
	{
		// An index outside 0..3 gets plain white with no lookup.
		if (slot < 0 || slot > 3) return 0xFFFFFF;

		// The colour is only computed on the client and then cached until the texture changes;
		// elsewhere this returns the stored value, white at first.
		DistExecutor.runWhenOn(Dist.CLIENT, () -> () ->
		{
			if (!this.isColorCached[slot] && !this.textureItems[slot].func_190926_b())
			{
				this.materialColor[slot] = Minecraft.func_71410_x().func_184125_al().func_228054_a_(UseContext.getBlockPlacementStateFor(this.textureItems[slot], this.field_145850_b), this.field_145850_b, this.field_174879_c, 0);
				this.isColorCached[slot] = true;
			}
		});
		return this.materialColor[slot];
	}

	@Override
	public IModelData getModelData()
	{
		CompoundNBT nbt = new CompoundNBT();
		this.writeTextureItems(nbt);
		this.writeTextureItem(nbt, this.tempTextures[0], "temp_texture1");
		this.writeTextureItem(nbt, this.tempTextures[1], "temp_texture2");
		return new ModelDataMap.Builder().withInitial(ModelProperties.NBTProperty, nbt).build();
	}

	/**
	 * Same data as getModelData, plus the render_door flag.
	 */
	public IModelData getDoorModelData()
	{
		CompoundNBT nbt = new CompoundNBT();
		this.writeTextureItems(nbt);
		this.writeTextureItem(nbt, this.tempTextures[0], "temp_texture1");
		this.writeTextureItem(nbt, this.tempTextures[1], "temp_texture2");
		nbt.func_74757_a("render_door", true);
		return new ModelDataMap.Builder().withInitial(ModelProperties.NBTProperty, nbt).build();
	}

	@Override
	public boolean canInteractWith(TileEntity te, IInventory openedInventory, PlayerEntity player, boolean original)
	{
		// Always true when there is no world; otherwise this tile must still be the one at its
		// position, and func_70092_e to the block centre must be at most 64.
		return this.field_145850_b == null || (this.field_145850_b.func_175625_s(this.field_174879_c) == this
			&& player.func_70092_e(this.field_174879_c.func_177958_n() + 0.5D, this.field_174879_c.func_177956_o() + 0.5D, this.field_174879_c.func_177952_p() + 0.5D) <= 64.0D);
	}

	@Override
	public void func_73660_a()
	{
		if (this.field_145850_b == null) return;
		int x = this.field_174879_c.func_177958_n();
		int y = this.field_174879_c.func_177956_o();
		int z = this.field_174879_c.func_177952_p();
		++this.ticksSinceSync;

		// Periodically recount the players that still have this junkbox open
		if (!this.field_145850_b.func_201670_d() && (this.numPlayersUsing[0] != 0 || this.numPlayersUsing[1] != 0) && this.ticksSinceSync % 200 == 0)
		{
			this.numPlayersUsing[0] = 0;
			this.numPlayersUsing[1] = 0;
			Map<PlayerEntity, Boolean> newOpen = new HashMap<>();

			for (PlayerEntity player : this.field_145850_b.func_217357_a(PlayerEntity.class, new AxisAlignedBB(x - 5.0F, y - 5.0F, z - 5.0F, x + 1 + 5.0F, y + 1 + 5.0F, z + 1 + 5.0F)))
			{
				if (!player.func_175149_v() && player.field_71070_bA instanceof ContainerJunkbox && ((ContainerJunkbox) player.field_71070_bA).getTile() == this)
				{
					newOpen.put(player, this.openDrawers.getOrDefault(player, this.field_145850_b.field_73012_v.nextBoolean()));
				}
			}

			this.openDrawers = newOpen;
			// TRUE (upper) adds to index 1 and FALSE adds to index 0.
			this.openDrawers.forEach((player, isTop) -> this.numPlayersUsing[isTop ? 1 : 0]++);
		}

		// Shared by both lids, so at most one sound plays per tick.
		boolean soundPlayed = false;

		for (int r = 0; r < 2; r++)
		{
			this.prevLidAngle[r] = this.lidAngle[r];

			if (this.numPlayersUsing[r] > 0 && this.lidAngle[r] == 0.0F && !soundPlayed)
			{
				this.field_145850_b.func_184148_a(null, x + 0.5D, y + 0.5D, z + 0.5D, SoundEvents.field_219602_O, SoundCategory.BLOCKS, 0.5F, this.field_145850_b.field_73012_v.nextFloat() * 0.1F + 0.9F);
				soundPlayed = true;
			}

			if (this.numPlayersUsing[r] == 0 && this.lidAngle[r] > 0.0F || this.numPlayersUsing[r] > 0 && this.lidAngle[r] < 1.0F)
			{
				float oldAngle = this.lidAngle[r];

				// A lid moves 0.075 per tick, so going from 0 to fully open takes 14 ticks (13
				// steps give 0.975, and the 14th is clamped to 1).
				if (this.numPlayersUsing[r] > 0)
					this.lidAngle[r] += 0.075F;
				else
					this.lidAngle[r] -= 0.075F;

				if (this.lidAngle[r] > 1.0F) this.lidAngle[r] = 1.0F;

				// The closing sound plays once, on the tick the lid angle drops below 0.5.
				if (this.lidAngle[r] < 0.5F && oldAngle >= 0.5F && !soundPlayed)
				{
					this.field_145850_b.func_184148_a(null, x + 0.5D, y + 0.5D, z + 0.5D, SoundEvents.field_219601_N, SoundCategory.BLOCKS, 0.5F, this.field_145850_b.field_73012_v.nextFloat() * 0.1F + 0.9F);
					soundPlayed = true;
				}

				if (this.lidAngle[r] < 0.0F) this.lidAngle[r] = 0.0F;
			}
		}
	}

	@OnlyIn(Dist.CLIENT)
	public float getLidAngle(float partialTicks, boolean isTop)
	{
		// Blends prevLidAngle and lidAngle by partialTicks so the lid moves smoothly between
		// ticks.
		return MathHelper.func_219799_g(partialTicks, this.prevLidAngle[isTop ? 1 : 0], this.lidAngle[isTop ? 1 : 0]);
	}

	@Override
	public boolean func_145842_c(int id, int type)
	{
		// Event ids 1 and 2 carry the counts for index 0 (lower) and index 1 (upper); the count is
		// only applied when field_72995_K is set, and the event is consumed either way.
		if (this.field_145850_b != null && (id == 1 || id == 2))
		{
			if (this.field_145850_b.field_72995_K) this.numPlayersUsing[id - 1] = type;

			return true;
		}
		else
		{
			return super.func_145842_c(id, type);
		}
	}

	/**
	 * Must be called before onContainerOpen; otherwise the player is not counted for either half.
	 */
	public void preContainerOpen(PlayerEntity player, boolean isTop)
	{
		if (player != null) this.openDrawers.put(player, isTop);
	}

	@Override
	public void onContainerOpen(TileEntity te, IInventory openedInventory, PlayerEntity player)
	{
		if (this.field_145850_b != null && !this.field_145850_b.func_201670_d() && !player.func_175149_v())
		{
			if (this.openDrawers.containsKey(player))
				this.numPlayersUsing[this.openDrawers.get(player) ? 1 : 0]++;

			this.sendPlayerCounts(this.field_145850_b);
			this.field_145850_b.func_195593_d(this.field_174879_c, this.func_195044_w().func_177230_c());
		}
	}

	private void sendPlayerCounts(World world)
	{
		// Counts are clamped to 0..255 before sending; id 1 carries the lower count and id 2 the
		// upper count.
		world.func_175641_c(this.field_174879_c, this.func_195044_w().func_177230_c(), 1, MathHelper.func_76125_a(this.numPlayersUsing[0], 0, 255));
		world.func_175641_c(this.field_174879_c, this.func_195044_w().func_177230_c(), 2, MathHelper.func_76125_a(this.numPlayersUsing[1], 0, 255));
	}

	@Override
	public void onContainerClosed(TileEntity te, IInventory openedInventory, PlayerEntity player)
	{
		if (this.field_145850_b != null && !this.field_145850_b.func_201670_d() && !player.func_175149_v())
		{
			if (this.openDrawers.containsKey(player))
				this.numPlayersUsing[this.openDrawers.remove(player) ? 1 : 0]--;

			this.sendPlayerCounts(this.field_145850_b);
			this.field_145850_b.func_195593_d(this.field_174879_c, this.func_195044_w().func_177230_c());
		}
	}
}
