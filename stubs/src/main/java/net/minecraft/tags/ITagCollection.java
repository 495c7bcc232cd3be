// Stand-in for Minecraft 1.16.5 (all tags of one registry)
package net.minecraft.tags;

import java.util.Collection;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public interface ITagCollection<T>
{
	// Null when no tag has the id
	ITag<T> func_199910_a(ResourceLocation id);

	ITag<T> func_241834_b(ResourceLocation id);

	// Ids of the tags holding the element
	Collection<ResourceLocation> func_199913_a(T element);

	Map<ResourceLocation, ITag<T>> func_241833_a();
}
