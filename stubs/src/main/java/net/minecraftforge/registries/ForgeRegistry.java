// Stand-in for Forge 36 (registry: an insertion-ordered map by registry name)
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V>
{
	private final ResourceLocation name;
	private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
	private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

	public ForgeRegistry(ResourceLocation name)
	{
		this.name = name;
	}

	@Override
	public synchronized void register(V value)
	{
		ResourceLocation key = ((ForgeRegistryEntry<?>) value).getRegistryName();
		if (key == null) throw new IllegalStateException("Registry entry without a registry name in " + name + ": " + value);
		// No numeric id is assigned here, unlike Forge, which gives each registered entry an int
		// id.
		V old = entries.put(key, value);
		if (old != null) keys.remove(old);
		keys.put(value, key);
	}

	@Override
	@SafeVarargs
	public final void registerAll(V... values)
	{
		for (V value : values) register(value);
	}

	@Override
	public synchronized V getValue(ResourceLocation key)
	{
		return entries.get(key);
	}

	@Override
	public synchronized ResourceLocation getKey(V value)
	{
		return keys.get(value);
	}

	@Override
	public Set<ResourceLocation> getKeys()
	{
		return Collections.unmodifiableSet(entries.keySet());
	}

	@Override
	public Collection<V> getValues()
	{
		return Collections.unmodifiableCollection(entries.values());
	}
}
