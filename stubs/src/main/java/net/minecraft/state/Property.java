// Stand-in for Minecraft 1.16.5 (block state property)
package net.minecraft.state;

import java.util.Collection;

/**
 * Equality is identity here, whereas Minecraft's Property compares the name and the value class.
 */
public abstract class Property<T extends Comparable<T>>
{
	private final Class<T> valueClass;
	private final String name;

	protected Property(String name, Class<T> valueClass)
	{
		this.valueClass = valueClass;
		this.name = name;
	}

	public String func_177701_a()
	{
		return name;
	}

	public Class<T> func_177699_b()
	{
		return valueClass;
	}

	public abstract Collection<T> func_177700_c();

	// Name of a value
	public abstract String func_177702_a(T value);

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + "{name=" + name + ", clazz=" + valueClass + ", values=" + func_177700_c() + "}";
	}
}
