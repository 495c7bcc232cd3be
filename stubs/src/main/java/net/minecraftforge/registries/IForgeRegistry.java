// Stand-in for Forge 36 (registry view)
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

public interface IForgeRegistry<V>
{
	void register(V value);

	@SuppressWarnings("unchecked")
	void registerAll(V... values);

	/** Null when nothing is registered under the key. */
	V getValue(ResourceLocation key);

	ResourceLocation getKey(V value);

	/** In registration order. */
	Set<ResourceLocation> getKeys();

	/** In registration order. */
	Collection<V> getValues();
}
