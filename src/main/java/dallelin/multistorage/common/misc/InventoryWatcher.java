/*
 * Keeps, for each watched tile entity, a set of callbacks that onInventoryChanged runs. A
 * TileEntityVisualizer registers a Runnable for its neighbour on one side through startWatching
 * and removes it through stopWatching. Both act only when that neighbour exposes the item handler
 * capability and the Runnable is non-null. The map has weak keys, so entries for tiles no longer
 * referenced elsewhere may disappear. The map and each set are synchronized wrappers.
 */
package dallelin.multistorage.common.misc;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

import dallelin.multistorage.common.tileentity.TileEntityVisualizer;

public class InventoryWatcher
{
	private static final Map<TileEntity, Set<Runnable>> CHANGE_TRACKER = Collections.synchronizedMap(new WeakHashMap<>());

	public static boolean isInventory(TileEntity tile)
	{
		return getInventory(tile, null) != null;
	}

	public static IItemHandler getInventory(TileEntity tile, Direction side)
	{
		return tile == null ? null : tile.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, side).orElse(null);
	}

	public static void startWatching(TileEntityVisualizer tile, Direction direction, Runnable runnable)
	{
		TileEntity entity = tile.func_145831_w().func_175625_s(tile.func_174877_v().func_177972_a(direction));

		if (getInventory(entity, null) != null && runnable != null)
		{
			// compute creates the set on the first registration; registering the same Runnable
			// twice keeps it once.
			CHANGE_TRACKER.compute(entity, (key, value) ->
			{
				if (value == null) value = Collections.synchronizedSet(new HashSet<>());
				value.add(runnable);
				return value;
			});
		}
	}

	public static void stopWatching(TileEntityVisualizer tile, Direction direction, Runnable runnable)
	{
		TileEntity entity = tile.func_145831_w().func_175625_s(tile.func_174877_v().func_177972_a(direction));

		if (getInventory(entity, null) != null && runnable != null)
		{
			Set<Runnable> set = CHANGE_TRACKER.get(entity);
			// Sets that become empty stay in the map until their key is collected.
			if (set != null) set.remove(runnable);
		}
	}

	public static void onInventoryChanged(TileEntity entity)
	{
		// Entities with no watchers get the empty default, so nothing runs.
		CHANGE_TRACKER.getOrDefault(entity, Collections.emptySet()).forEach(Runnable::run);
	}
}
