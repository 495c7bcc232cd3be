// Stand-in for Minecraft 1.16.5 (enum block state property)
package net.minecraft.state;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import com.google.common.collect.ImmutableList;

import net.minecraft.util.IStringSerializable;

public class EnumProperty<T extends Enum<T> & IStringSerializable> extends Property<T>
{
	private final ImmutableList<T> values;

	protected EnumProperty(String name, Class<T> valueClass, Collection<T> values)
	{
		super(name, valueClass);
		// Nothing is checked here, whereas Minecraft rejects an empty value list and two values
		// with the same name.
		this.values = ImmutableList.copyOf(values);
	}

	public static <T extends Enum<T> & IStringSerializable> EnumProperty<T> func_177709_a(String name, Class<T> valueClass)
	{
		return func_177708_a(name, valueClass, v -> true);
	}

	public static <T extends Enum<T> & IStringSerializable> EnumProperty<T> func_177708_a(String name, Class<T> valueClass, Predicate<T> filter)
	{
		return new EnumProperty<>(name, valueClass, Arrays.stream(valueClass.getEnumConstants()).filter(filter).collect(Collectors.toList()));
	}

	@Override
	public Collection<T> func_177700_c()
	{
		return values;
	}

	@Override
	public String func_177702_a(T value)
	{
		return value.func_176610_l();
	}
}
