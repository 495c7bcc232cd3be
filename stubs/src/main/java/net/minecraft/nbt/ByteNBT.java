// Stand-in for Minecraft 1.16.5 (byte NBT tag)
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteNBT extends NumberNBT
{
	private final byte data;

	private ByteNBT(byte data)
	{
		this.data = data;
	}

	/**
	 * Each call makes a new tag, while Minecraft hands out cached instances for every byte value.
	 */
	public static ByteNBT func_229671_a_(byte value)
	{
		return new ByteNBT(value);
	}

	public static ByteNBT func_229672_a_(boolean value)
	{
		return new ByteNBT((byte)(value ? 1 : 0));
	}

	@Override
	public byte func_74732_a()
	{
		return 1;
	}

	@Override
	public Number func_209908_j()
	{
		return data;
	}

	@Override
	public void func_74734_a(DataOutput out) throws IOException
	{
		out.writeByte(data);
	}

	@Override
	protected String suffix()
	{
		return "b";
	}
}
