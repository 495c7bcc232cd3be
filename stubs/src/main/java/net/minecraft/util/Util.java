// Stand-in for Minecraft 1.16.5 (static helpers)
package net.minecraft.util;

import net.minecraft.state.Property;

public class Util
{
	@SuppressWarnings("unchecked")
	public static <T extends Comparable<T>> String func_200269_a(Property<T> property, Comparable<?> value)
	{
		return property.func_177702_a((T)value);
	}

	// milliTime
	public static long func_211177_b()
	{
		return System.nanoTime() / 1000000L;
	}
}
