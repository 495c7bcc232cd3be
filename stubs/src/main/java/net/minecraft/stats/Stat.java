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

	public StatType<T> func_197921_a()
	{
		return type;
	}

	public T func_197920_b()
	{
		return value;
	}

	@Override
	public String toString()
	{
		return type + ":" + value;
	}
}
