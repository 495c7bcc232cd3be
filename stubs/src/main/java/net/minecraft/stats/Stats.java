// Stand-in for Minecraft 1.16.5 (statistic types)
package net.minecraft.stats;

import net.minecraft.item.Item;

public class Stats
{
	public static final StatType<Item> field_199089_f = new StatType<>("picked_up");
}
