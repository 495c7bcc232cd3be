/*
 * Four storage levels whose order is the upgrade path: the ordinal gives both the inventory size
 * factor and the number of upgrade items spent. The lowercase name is the string used in block
 * state and saved data, and byName reads it back.
 */
package dallelin.multistorage.common.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IStringSerializable;

import dallelin.multistorage.Values;

/**
 * Storage levels in upgrade order. The ordinal is the number of upgrades applied.
 */
public enum EnumStorageLevel implements IStringSerializable
{
	NORMAL,
	UPGRADE1,
	UPGRADE2,
	UPGRADE3;

	@Override
	public String func_176610_l()
	{
		// Locale.ROOT makes the lowercasing the same under every system locale, so UPGRADE1 always
		// gives upgrade1.
		return this.name().toLowerCase(Locale.ROOT);
	}

	/**
	 * Unknown or empty names, such as a missing "storage_level", give NORMAL.
	 */
	public static EnumStorageLevel byName(String name)
	{
		for (EnumStorageLevel level : values())
			if (level.func_176610_l().equals(name)) return level;

		return NORMAL;
	}

	/**
	 * Inventory size factor: NORMAL 1, and one more per upgrade.
	 */
	public int getMultiplier()
	{
		// For example, UPGRADE2 gives 3.
		return this.ordinal() + 1;
	}

	/**
	 * The upgrade items spent to reach this level, one per level, since upgrades go one level at a
	 * time. NORMAL has none.
	 */
	public Iterable<ItemStack> getProgressionDrops()
	{
		final Item[] upgrades = { Values.itemUpgrade1, Values.itemUpgrade2, Values.itemUpgrade3 };
		final List<ItemStack> drops = new ArrayList<>();

		// UPGRADE2 gives the first and second upgrade items, and UPGRADE3 gives all three; the
		// items are read from Values on each call.
		for (int i = 0; i < this.ordinal(); i++) drops.add(new ItemStack(upgrades[i]));

		return drops;
	}
}
