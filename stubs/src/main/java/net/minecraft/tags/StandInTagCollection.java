// Stand-in for Minecraft 1.16.5 (a tag collection the host fills; plain-named methods are host only)
package net.minecraft.tags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.google.common.collect.ImmutableList;

import net.minecraft.util.ResourceLocation;

public class StandInTagCollection<T> implements ITagCollection<T>
{
	private final Map<ResourceLocation, List<T>> tags = new LinkedHashMap<>();

	@SafeVarargs
	public final synchronized void add(String id, T... values)
	{
		List<T> list = tags.computeIfAbsent(new ResourceLocation(id), k -> new ArrayList<>());
		for (T value : values)
			if (!list.contains(value))
				list.add(value);
	}

	public synchronized void remove(String id)
	{
		tags.remove(new ResourceLocation(id));
	}

	private synchronized List<T> elements(ResourceLocation id)
	{
		List<T> list = tags.get(id);
		return list == null ? Collections.emptyList() : ImmutableList.copyOf(list);
	}

	// A tag that reads this collection on every call
	public ITag.INamedTag<T> named(ResourceLocation id)
	{
		return new ITag.INamedTag<T>()
		{
			@Override
			public boolean func_230235_a_(T element)
			{
				return elements(id).contains(element);
			}

			@Override
			public List<T> func_230236_b_()
			{
				return elements(id);
			}

			@Override
			public ResourceLocation func_230234_a_()
			{
				return id;
			}

			@Override
			public String toString()
			{
				return "NamedTag[" + id + "]";
			}
		};
	}

	@Override
	public ITag<T> func_241834_b(ResourceLocation id)
	{
		// Gives a live view for any id, known or not, so later add or remove calls change it; the
		// game's lookup gives the loaded tag or an empty one.
		return named(id);
	}

	@Override
	public synchronized Collection<ResourceLocation> func_199913_a(T element)
	{
		return tags.entrySet().stream().filter(e -> e.getValue().contains(element)).map(Map.Entry::getKey).collect(Collectors.toList());
	}

	@Override
	public String toString()
	{
		return "Tags" + Arrays.asList(tags.keySet().toArray());
	}
}
