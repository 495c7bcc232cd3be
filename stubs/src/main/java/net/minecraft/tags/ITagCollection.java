// Stand-in for Minecraft 1.16.5 (all tags of one registry)
package net.minecraft.tags;

import java.util.Collection;

import net.minecraft.util.ResourceLocation;

public interface ITagCollection<T>
{
	ITag<T> func_241834_b(ResourceLocation id);

	// Ids of the tags holding the element
	Collection<ResourceLocation> func_199913_a(T element);
}
