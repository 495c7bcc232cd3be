// Stand-in for Minecraft 1.16.5 (byte array NBT tag)
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayNBT implements INBT
{
	private final byte[] data;

	public ByteArrayNBT(byte[] data)
	{
		this.data = data;
	}

	public byte[] func_150292_c()
	{
		return data;
	}

	@Override
	public byte func_74732_a()
	{
		return 7;
	}

	@Override
	public INBT func_74737_b()
	{
		return new ByteArrayNBT(data.clone());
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
		out.write(data);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof ByteArrayNBT && Arrays.equals(((ByteArrayNBT)o).data, data);
	}

	@Override
	public int hashCode()
	{
		return Arrays.hashCode(data);
	}

	/**
	 * Gives [B;1, 2] for bytes 1 and 2, while Minecraft writes [B;1B,2B].
	 */
	@Override
	public String toString()
	{
		return "[B;" + Arrays.toString(data).replaceAll("[\\[\\]]", "") + "]";
	}
}
