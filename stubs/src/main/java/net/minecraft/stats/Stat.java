// Stand-in for Minecraft 1.16.5 (one statistic)
package net.minecraft.stats;

public class Stat<T>
{
	private final StatType<T> type;
	private final T value;

	public Stat(StatType<T> type, T value)
	{
		this.type = type;
		this.value = value;
	}

	@Override
	public String toString()
	{
		return type + ":" + value;
	}
}
