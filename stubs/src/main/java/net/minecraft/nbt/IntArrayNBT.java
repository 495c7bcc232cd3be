// Stand-in for Minecraft 1.16.5 (int array NBT tag)
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayNBT implements INBT
{
	private final int[] data;

	public IntArrayNBT(int[] data)
	{
		this.data = data;
	}

	public int[] func_150302_c()
	{
		return data;
	}

	@Override
	public byte func_74732_a()
	{
		return 11;
	}

	@Override
	public INBT func_74737_b()
	{
		return new IntArrayNBT(data.clone());
	}

	@Override
	public String func_150285_a_()
	{
		return toString();
	}

	@Override
	public void func_74734_a(DataOutput out) throws IOException
	{
		out.writeInt(data.length);
		for (int i : data)
			out.writeInt(i);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof IntArrayNBT && Arrays.equals(((IntArrayNBT)o).data, data);
	}

	@Override
	public int hashCode()
	{
		return Arrays.hashCode(data);
	}

	/**
	 * Gives [I;1, 2] for 1 and 2, with a space after each comma, while Minecraft writes [I;1,2].
	 */
	@Override
	public String toString()
	{
		return "[I;" + Arrays.toString(data).replaceAll("[\\[\\]]", "") + "]";
	}
}
