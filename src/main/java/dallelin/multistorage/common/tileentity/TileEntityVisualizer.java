/*
 * Keeps, for each of the six faces, two material stacks for tinting and four display items, and
 * counts how many of each display item lie in the inventory beside that face. The arrays are
 * indexed by the direction's func_176745_a value: materials at index*2 and +1, display items and
 * labels at index*4 to +3. func_73660_a runs tick at most once every 200 ms, and a face is counted
 * again only when its labelsNeedsUpdating flag is set, either by setDisplayItems or by a watcher
 * callback given to InventoryWatcher. Changed counts go out as a slot bitmask in PacketVisualizer
 * to players near the block; players not held in playerMemory get every occupied slot.
 */
package dallelin.multistorage.common.tileentity;

import com.google.common.base.Strings;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.IntNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.model.data.IModelData;
import net.minecraftforge.client.model.data.ModelDataMap;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.items.IItemHandler;

import org.apache.commons.lang3.tuple.Pair;

import dallelin.core.client.model.data.ModelProperties;
import dallelin.core.common.Function;
import dallelin.core.common.UseContext;
import dallelin.core.common.tileentity.TileEntityBase;
import dallelin.multistorage.Values;
import dallelin.multistorage.common.block.BlockVisualizer;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.misc.InventoryWatcher;
import dallelin.multistorage.common.network.NetworkHandler;
import dallelin.multistorage.common.network.PacketVisualizer;

public class TileEntityVisualizer extends TileEntityBase implements ITexturedTile, ITickableTileEntity
{
	/**
	 * Six faces times two materials; face f uses entries 2f and 2f+1.
	 */
	private final ItemStack[] textureItems = new ItemStack[12];
	private final boolean[] isColorCached = new boolean[12];
	private final int[] materialColor = new int[12];

	/**
	 * Six faces times four items; face f owns slots 4f to 4f+3, and the same numbers are bit
	 * positions in occupiedSlots and in the packet masks.
	 */
	public final ItemStack[] displayItems = new ItemStack[24];

	public long lastHit = 0L;
	public long lastUse = 0L;
	/**
	 * Time in milliseconds of the last scan; tick returns early until 200 ms have passed since it.
	 */
	private long lastScan;

	public ItemStack cachedInsertStack = null;
	/**
	 * Count text for each display slot, null when no count is shown; tick fills it and
	 * processNBT_SyncOnly overwrites it.
	 */
	public String[] displayCount = new String[24];
	/**
	 * Starts true so every face is scanned on the first pass.
	 */
	public boolean[] labelsNeedsUpdating = new boolean[6];
	/**
	 * One callback per face, each setting only its own flag; the same instance goes to
	 * startWatching and stopWatching for that face.
	 */
	private final Runnable[] watcherRunnables = new Runnable[6];

	/**
	 * One bit per display slot that holds an item; 24 slots fit in an int, so the value is never
	 * negative.
	 */
	private int occupiedSlots = 0;
	/**
	 * Stays true through the first scan, which registers watchers and sends no packets.
	 */
	private boolean firstTick = true;

	public TileEntityVisualizer()
	{
		super(Values.tileVisualizer);
		byte index;

		for (index = 0; index < 12; index++)
		{
			this.textureItems[index] = ItemStack.field_190927_a;
			this.isColorCached[index] = false;
			// -1 means no tint has been computed; getTint returns it until a color is cached.
			this.materialColor[index] = -1;
		}

		for (index = 0; index < 24; index++)
			displayItems[index] = ItemStack.field_190927_a;

		for (index = 0; index < 6; index++)
		{
			this.labelsNeedsUpdating[index] = true;
			final int face = index;
			this.watcherRunnables[index] = () -> this.labelsNeedsUpdating[face] = true;
		}
	}

	// NBT Data Stuff ===============

	@Override
	protected void buildNBT(CompoundNBT nbtTag)
	{
		this.writeTextureItems(nbtTag);
	}

	protected void writeTextureItems(CompoundNBT nbtTag)
	{
		for (Direction direction : Direction.values())
		{
			// For example, direction value 3 maps to materials 6 and 7.
			int index = direction.func_176745_a() * 2;

			if (!this.textureItems[index].func_190926_b())
			{
				CompoundNBT stack = new CompoundNBT();
				this.textureItems[index].func_77955_b(stack);
				nbtTag.func_218657_a(direction + "_texture1_item", stack);
			}

			if (!this.textureItems[index + 1].func_190926_b())
			{
				CompoundNBT stack = new CompoundNBT();
				this.textureItems[index + 1].func_77955_b(stack);
				nbtTag.func_218657_a(direction + "_texture2_item", stack);
			}
		}

		ListNBT listStacks = new ListNBT();

		// Only non-empty display items are written, each tagged with its slot as a byte (0 to 23).
		for (short index = 0; index < 24; index++)
		{
			if (!this.displayItems[index].func_190926_b())
			{
				CompoundNBT entry = new CompoundNBT();
				entry.func_74774_a("slot", (byte) index);
				this.displayItems[index].func_77955_b(entry);
				listStacks.add(entry);
			}
		}

		nbtTag.func_218657_a("items", listStacks);
	}

	@Override
	protected void processNBT(CompoundNBT nbtTag)
	{
		for (Direction direction : Direction.values())
		{
			int index = direction.func_176745_a() * 2;
			String key = direction + "_texture1_item";
			// Unlike writeTextureItems, a missing key resets the material to empty here.
			this.textureItems[index] = nbtTag.func_74764_b(key) ? ItemStack.func_199557_a(nbtTag.func_74775_l(key)) : ItemStack.field_190927_a;
			key = direction + "_texture2_item";
			this.textureItems[index + 1] = nbtTag.func_74764_b(key) ? ItemStack.func_199557_a(nbtTag.func_74775_l(key)) : ItemStack.field_190927_a;
			this.isColorCached[index + 1] = this.isColorCached[index] = false;
		}

		// All slots are emptied first, so slots missing from the list stay empty.
		for (int index = 0; index < 24; index++)
			this.displayItems[index] = ItemStack.field_190927_a;

		// Tag type 10 selects compound entries only.
		ListNBT listStacks = nbtTag.func_150295_c("items", 10);
		for (short index = 0; index < listStacks.size(); index++)
		{
			CompoundNBT entry = listStacks.func_150305_b(index);
			// Entries with no slot, or a slot outside 0 to 23, are skipped.
			int slot = entry.func_74764_b("slot") ? entry.func_74771_c("slot") : -1;
			if (slot >= 0 && slot < 24) this.displayItems[slot] = ItemStack.func_199557_a(entry);
		}

		this.requestModelDataUpdate();
	}

	@Override
	protected void buildNBT_SyncOnly(CompoundNBT nbtTag)
	{
		super.buildNBT_SyncOnly(nbtTag);

		ListNBT nbtLabels = new ListNBT();
		String label;

		for (int strIndex = 0; strIndex < 24; strIndex++)
		{
			label = displayCount[strIndex];

			if (!Strings.isNullOrEmpty(label))
				nbtLabels.add(IntNBT.func_229692_a_((PacketVisualizer.encodeLabel(label) & 0x00FFFFFF) + (strIndex << 24)));
		}

		nbtTag.func_218657_a("labels", nbtLabels);
	}

	@Override
	protected void processNBT_SyncOnly(CompoundNBT nbtTag)
	{
		super.processNBT_SyncOnly(nbtTag);

		// Cleared first, so labels that are missing from the tag become null.
		for (int strIndex = 0; strIndex < 24; strIndex++)
			displayCount[strIndex] = null;

		nbtTag.func_150295_c("labels", 3).forEach(tag ->
		{
			int encoded = ((IntNBT) tag).func_150287_d();
			// Reverses the packing: 0x05000123 goes back to slot 5 with label value 0x123.
			displayCount[(encoded >> 24) & 0xFF] = PacketVisualizer.decodeLabel(encoded & 0x00FFFFFF);
		});

		PacketVisualizer.processStrings(this, displayCount);
	}

	// Texture Stuff ================

	public void setTextureInfo(ItemStack stack, Direction direction)
	{
		// An empty stack changes nothing; otherwise the face gets new materials, its tints are
		// computed again, and its watcher is started.
		if (!stack.func_190926_b())
		{
			int index = direction.func_176745_a() * 2;
			this.textureItems[index] = ITextured.getMaterial(stack, 0);
			this.textureItems[index + 1] = ITextured.getMaterial(stack, 1);
			this.isColorCached[index + 1] = this.isColorCached[index] = false;
			InventoryWatcher.startWatching(this, direction, this.watcherRunnables[direction.func_176745_a()]);
		}
	}

	public void clearTextures(Direction direction)
	{
		int index = direction.func_176745_a() * 2;
		// Resets both materials, sets their tints to -1 and clears the face's four display items,
		// which also flags its labels and syncs the tile.
		this.textureItems[index + 1] = this.textureItems[index] = ItemStack.field_190927_a;
		this.isColorCached[index + 1] = this.isColorCached[index] = false;
		this.materialColor[index + 1] = this.materialColor[index] = -1;
		this.setDisplayItems(direction, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a);
		InventoryWatcher.stopWatching(this, direction, this.watcherRunnables[direction.func_176745_a()]);
	}

	@Override
	public ItemStack[] getMaterials()
	{
		// Returns the live array, so writes to it skip the tint flags.
		return this.textureItems;
	}

	public Pair<ItemStack, ItemStack> getTextureItems(Direction direction)
	{
		int index = direction.func_176745_a() * 2;
		return Pair.of(this.textureItems[index], this.textureItems[index + 1]);
	}

	public int getTint(int index)
	{
		// An out-of-range index returns -1 without touching the arrays.
		if (index < 0 || index >= this.textureItems.length) return -1;

		// Computed only on the client; a material with func_190926_b true stays uncached and is
		// tried again on the next call.
		DistExecutor.runWhenOn(Dist.CLIENT, () -> () ->
		{
			if (!this.isColorCached[index] && this.field_145850_b != null)
			{
				ItemStack material = this.textureItems[index];

				if (!material.func_190926_b())
				{
					this.materialColor[index] = Minecraft.func_71410_x().func_184125_al().func_228054_a_(UseContext.getBlockPlacementStateFor(material, this.field_145850_b), this.field_145850_b, this.field_174879_c, 0);
					this.isColorCached[index] = true;
				}
			}
		});

		return this.materialColor[index];
	}

	public void setDisplayItems(Direction direction, ItemStack stack1, ItemStack stack2, ItemStack stack3, ItemStack stack4)
	{
		// For example, direction value 2 fills slots 8 to 11.
		int index = direction.func_176745_a() * 4;
		this.displayItems[index] = stack1;
		this.displayItems[index + 1] = stack2;
		this.displayItems[index + 2] = stack3;
		this.displayItems[index + 3] = stack4;
		this.labelsNeedsUpdating[direction.func_176745_a()] = true;
		// Each call flags the face for a new count and syncs the tile.
		Function.syncTile(this);
	}

    // Model Stuff ==================

    @Override
    public IModelData getModelData()
    {
        CompoundNBT nbtTag = new CompoundNBT();
        this.writeTextureItems(nbtTag);

        return new ModelDataMap.Builder().withInitial(ModelProperties.NBTProperty, nbtTag).build();
    }

	// Some Other Stuff =============

	@Override
	public void func_73660_a()
	{
		// tick runs only when there is a world and func_201670_d is false.
		if (this.field_145850_b != null && !this.field_145850_b.func_201670_d())
            tick(this.field_145850_b, this.field_174879_c, this.func_195044_w(), this);
	}

	private static void tick(World world, BlockPos pos, BlockState state, TileEntityVisualizer tile)
	{
		// Scans at most every 200 ms: with ticks at 0, 50, 100, 150 and 200 ms, only the ones at 0
		// and 200 scan. Flags set in between wait for the next scan.
		if (System.currentTimeMillis() - tile.lastScan < 200L) return;
		tile.lastScan = System.currentTimeMillis();

		int updatedSlots = 0;
		long[] counter;

		for (Direction direction : Direction.values())
		{
			if (tile.labelsNeedsUpdating[direction.func_176745_a()])
			{
				// The flag is cleared before the frame check, so a face with no frame keeps its
				// old counts until it is flagged again.
				tile.labelsNeedsUpdating[direction.func_176745_a()] = false;

				if (!BlockVisualizer.hasFrameOn(state, direction))
					continue;

				int index = direction.func_176745_a() * 4;
				IItemHandler inventory = null;
				// The neighbouring block in this direction is looked up, and its handler is
				// requested with direction.func_176734_d().
				TileEntity entity = world.func_175625_s(pos.func_177972_a(direction));

				if (InventoryWatcher.isInventory(entity))
				{
					// On the first scan the watcher is registered here; later it comes from
					// setTextureInfo. A neighbour that is not an inventory has its watcher
					// removed.
					if (tile.firstTick) InventoryWatcher.startWatching(tile, direction, tile.watcherRunnables[direction.func_176745_a()]);
					inventory = InventoryWatcher.getInventory(entity, direction.func_176734_d());
				}
				else InventoryWatcher.stopWatching(tile, direction, tile.watcherRunnables[direction.func_176745_a()]);

				if (inventory != null)
				{
					// One total per display slot of this face, kept as a long so sums over many
					// stacks do not overflow.
					counter = new long[4];

					for (int slot = 0; slot < inventory.getSlots(); slot++)
					{
						ItemStack invStack = inventory.getStackInSlot(slot);

						if (!invStack.func_190926_b())
						{
							for (byte item = 0; item < 4; item++)
							{
								// A stack adds to every display item it matches, and a negative
								// count adds 0.
								if (BlockVisualizer.matchesDisplayItem(invStack, tile.displayItems[index + item]))
								{
									counter[item] += Math.max(0, invStack.func_190916_E());
								}
							}
						}
					}

					for (int item = 0; item < 4; item++)
					{
						int pointer = index + item;

						if (!tile.displayItems[pointer].func_190926_b())
						{
							// Every filled slot sets its occupied bit, but its updated bit only
							// when the text changed; for example a total of 1500 becomes "1.50K".
							tile.occupiedSlots |= (1 << pointer);
							String formatted = formatNumber(counter[item]);

							if (!formatted.equals(tile.displayCount[pointer]))
							{
								tile.displayCount[pointer] = formatted;
								updatedSlots |= (1 << pointer);
							}
						}
						else
						{
							tile.occupiedSlots &= ~(1 << pointer);

							if (tile.displayCount[pointer] != null)
							{
								tile.displayCount[pointer] = null;
								updatedSlots |= (1 << pointer);
							}
						}
					}
				}
				else
				{
					// With no inventory, only slots that had text lose it and their occupied bit,
					// and they are marked as updated.
					for (int item = 0; item < 4; item++)
					{
						int pointer = index + item;

						if (tile.displayCount[pointer] != null)
						{
							tile.displayCount[pointer] = null;
							tile.occupiedSlots &= ~(1 << pointer);
							updatedSlots |= (1 << pointer);
						}
					}
				}
			}
		}

		// Sends only from a ServerWorld, never on the first scan, and only when a slot is occupied
		// or changed; with occupied slots it runs on every scan so that newly arrived players are
		// found.
		if (world instanceof ServerWorld && !tile.firstTick && (tile.occupiedSlots > 0 || updatedSlots > 0))
		{
			// Players whose func_70092_e value to the block's centre is at most 128.
			List<ServerPlayerEntity> players = ((ServerWorld) world).func_217490_a(nearby -> nearby.func_70092_e(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5) <= 128D);

			if (!players.isEmpty())
			{
				// Each kind of packet is built at most once per scan and shared by all the players
				// who get it.
				PacketVisualizer update = null, full = null;

				for (ServerPlayerEntity player : players)
				{
					// Reading the entry counts as access in the Guava cache, so a player who stays
					// in range is remembered and gets only the changed slots; after 15 seconds
					// with no access they get the full set again.
					if (tile.playerMemory.getIfPresent(player) != null)
					{
						if (updatedSlots > 0)
						{
							if (update == null) update = new PacketVisualizer(pos, updatedSlots, tile.displayCount);
							NetworkHandler.sendToPlayer(update, player);
						}
					}
					else
					{
						tile.playerMemory.put(player, true);

						if (full == null) full = new PacketVisualizer(pos, tile.occupiedSlots, tile.displayCount);
						NetworkHandler.sendToPlayer(full, player);
					}
				}
			}
		}

		tile.firstTick = false;
	}

	/**
	 * Entries are keyed by the player object and expire 15 seconds after they were last accessed.
	 */
	private final Cache<ServerPlayerEntity, Boolean> playerMemory = CacheBuilder.newBuilder().expireAfterAccess(15, TimeUnit.SECONDS).build();

	private static String formatNumber(long number)
	{
		// Values from 0 to 999 are printed as they are; larger values, and negative ones through
		// their unsigned text, get a suffix letter for each group of three digits.
		if (number > -1L && number < 1000L) return String.valueOf(number);

		String string = Long.toUnsignedString(number);
		// For 1500 (4 digits), suffix is 0 ('K') and digits is 1; for 1000000 (7 digits), suffix
		// is 1 ('M').
		int suffix = ((string.length() - 1) / 3) - 1;
		int digits = ((string.length() - 1) % 3) + 1;

		// Five characters at most: three digits with a point, plus the suffix, as in "1.23K".
		char[] array = new char[5];
		int pointer = 0;

		for (int index = 0; index < digits; index++)
			array[pointer++] = string.charAt(index);

		// Extra digits are cut off, not rounded. 1234 becomes "1.23K", 12345 "12.3K" and 123456 "123K".
		if (pointer < 3)
		{
			array[pointer++] = '.';
			array[pointer++] = string.charAt(digits);

			if (pointer < 4)
				array[pointer++] = string.charAt(digits + 1);
		}

		array[pointer++] = SUFFIXES[suffix];

		return new String(array, 0, pointer);
	}

	/**
	 * Indexed by the suffix; the longest unsigned long has 20 digits, which gives index 5 ('E').
	 */
	private static final char[] SUFFIXES = new char[] { 'K', 'M', 'G', 'T', 'P', 'E', 'Z', 'Y', 'R', 'Q' };
}
