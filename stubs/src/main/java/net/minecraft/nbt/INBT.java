// Stand-in for Minecraft 1.16.5 (any NBT tag)
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface INBT
{
	// Type id: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 byte[], 8 string, 9 list, 10 compound, 11 int[]
	byte func_74732_a();

	INBT func_74737_b();

	String func_150285_a_();

	// Writes the payload (no type id, no name)
	void func_74734_a(DataOutput out) throws IOException;
}
