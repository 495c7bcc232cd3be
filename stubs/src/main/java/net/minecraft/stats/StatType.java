// Stand-in for Minecraft 1.16.5 (a kind of statistic, one Stat per value)
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;

public class StatType<T>
{
	private final String name;
	private final Map<T, Stat<T>> stats = new IdentityHashMap<>();

	public StatType(String name)
	{
		this.name = name;
	}

	public synchronized Stat<T> func_199076_b(T value)
	{
		return stats.computeIfAbsent(value, v -> new Stat<>(this, v));
	}

	@Override
	public String toString()
	{
		return name;
	}
}
