// Stand-in for Minecraft 1.16.5 (registry with a default entry)
package net.minecraft.util.registry;

import java.util.function.Function;

import net.minecraft.util.ResourceLocation;

public class DefaultedRegistry<T> extends Registry<T>
{
	private final ResourceLocation defaultKey;
	private final Function<T, ResourceLocation> keys;

	public DefaultedRegistry(ResourceLocation defaultKey, Function<T, ResourceLocation> keys)
	{
		this.defaultKey = defaultKey;
		this.keys = keys;
	}

	@Override
	public ResourceLocation func_177774_c(T value)
	{
		ResourceLocation key = value == null ? null : keys.apply(value);
		return key != null ? key : defaultKey;
	}
}
