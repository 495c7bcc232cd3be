// Stand-in for Minecraft 1.16.5 (item tags)
package net.minecraft.tags;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

public class ItemTags
{
	public static ITagCollection<Item> func_199903_a()
	{
		return StandInTags.ITEMS;
	}

	public static ITag.INamedTag<Item> func_199901_a(String id)
	{
		return StandInTags.ITEMS.named(new ResourceLocation(id));
	}
}
