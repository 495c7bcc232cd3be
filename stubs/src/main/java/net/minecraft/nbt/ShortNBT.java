// Stand-in for Minecraft 1.16.5 (short NBT tag)
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortNBT extends NumberNBT
{
	private final short data;

	private ShortNBT(short data)
	{
		this.data = data;
	}

	public static ShortNBT func_229701_a_(short value)
	{
		// Always a new tag here, whereas Minecraft hands out cached tags for values from -128 to
		// 1024.
		return new ShortNBT(value);
	}

	@Override
	public byte func_74732_a()
	{
		return 2;
	}

	@Override
	public Number func_209908_j()
	{
		return data;
	}

	@Override
	public void func_74734_a(DataOutput out) throws IOException
	{
		out.writeShort(data);
	}

	@Override
	protected String suffix()
	{
		return "s";
	}
}
