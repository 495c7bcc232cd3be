// Stand-in for Minecraft 1.16.5 (the states of one block: one canonical state per combination of values)
package net.minecraft.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

public class StateContainer<O, S>
{
	private final O owner;
	private final ImmutableList<Property<?>> properties;
	private final BiFunction<O, ImmutableMap<Property<?>, Comparable<?>>, S> factory;
	private final Map<ImmutableMap<Property<?>, Comparable<?>>, S> states = new ConcurrentHashMap<>();
	private final S baseState;

	protected StateContainer(O owner, List<Property<?>> properties, BiFunction<O, ImmutableMap<Property<?>, Comparable<?>>, S> factory)
	{
		this.owner = owner;
		this.properties = ImmutableList.copyOf(properties);
		this.factory = factory;
		ImmutableMap.Builder<Property<?>, Comparable<?>> base = ImmutableMap.builder();
		for (Property<?> p : this.properties)
			base.put(p, p.func_177700_c().iterator().next());
		this.baseState = getState(base.build());
	}

	public S func_177621_b()
	{
		return baseState;
	}

	// Every state: one per combination of the properties' values
	public ImmutableList<S> func_177619_a()
	{
		List<List<Comparable<?>>> values = new ArrayList<>();
		for (Property<?> p : properties)
			values.add(new ArrayList<>(p.func_177700_c()));
		ImmutableList.Builder<S> all = ImmutableList.builder();
		for (List<Comparable<?>> combination : Lists.cartesianProduct(values))
		{
			Map<Property<?>, Comparable<?>> map = new LinkedHashMap<>();
			for (int i = 0; i < properties.size(); i++)
				map.put(properties.get(i), combination.get(i));
			all.add(getState(map));
		}
		return all.build();
	}

	public Property<?> func_185920_a(String name)
	{
		for (Property<?> p : properties)
			if (p.func_177701_a().equals(name))
				return p;
		return null;
	}

	// The canonical state for a full property->value map (plain name, host only)
	public S getState(Map<Property<?>, Comparable<?>> values)
	{
		ImmutableMap.Builder<Property<?>, Comparable<?>> ordered = ImmutableMap.builder();
		for (Property<?> p : properties)
			ordered.put(p, values.get(p));
		return states.computeIfAbsent(ordered.build(), map -> factory.apply(owner, map));
	}

	public static class Builder<O, S>
	{
		private final O owner;
		private final Map<String, Property<?>> properties = new LinkedHashMap<>();

		public Builder(O owner)
		{
			this.owner = owner;
		}

		public StateContainer.Builder<O, S> func_206894_a(Property<?>... props)
		{
			for (Property<?> p : props)
			{
				// Only duplicate names are rejected here, whereas Minecraft also requires names
				// made of lower-case letters, digits and underscores, and at least two values per
				// property.
				if (properties.containsKey(p.func_177701_a()))
					throw new IllegalArgumentException("Duplicate property " + p.func_177701_a() + " on " + owner);
				properties.put(p.func_177701_a(), p);
			}
			return this;
		}

		public StateContainer<O, S> func_235882_a_(BiFunction<O, ImmutableMap<Property<?>, Comparable<?>>, S> factory)
		{
			return new StateContainer<>(owner, new ArrayList<>(properties.values()), factory);
		}
	}
}
