// Stand-in for Minecraft 1.16.5 (int NBT tag)
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntNBT extends NumberNBT
{
	private final int data;

	private IntNBT(int data)
	{
		this.data = data;
	}

	public static IntNBT func_229692_a_(int value)
	{
		// Always a new tag here, whereas Minecraft hands out cached tags for values from -128 to
		// 1024.
		return new IntNBT(value);
	}

	@Override
	public byte func_74732_a()
	{
		return 3;
	}

	@Override
	public Number func_209908_j()
	{
		return data;
	}

	@Override
	public void func_74734_a(DataOutput out) throws IOException
	{
		out.writeInt(data);
	}
}
