// Stand-in for Minecraft 1.16.5 (block position)
package net.minecraft.util.math;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3i;

public class BlockPos extends Vector3i
{
	public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

	public BlockPos(int x, int y, int z)
	{
		super(x, y, z);
	}

	public BlockPos(double x, double y, double z)
	{
		super(x, y, z);
	}

	public BlockPos(Vector3d vec)
	{
		this(vec.field_72450_a, vec.field_72448_b, vec.field_72449_c);
	}

	public BlockPos func_177982_a(int x, int y, int z)
	{
		return x == 0 && y == 0 && z == 0 ? this : new BlockPos(func_177958_n() + x, func_177956_o() + y, func_177952_p() + z);
	}

	public BlockPos func_177972_a(Direction dir)
	{
		return func_177967_a(dir, 1);
	}

	public BlockPos func_177967_a(Direction dir, int n)
	{
		return func_177982_a(dir.func_82601_c() * n, dir.func_96559_d() * n, dir.func_82599_e() * n);
	}

	public BlockPos func_177984_a()
	{
		return func_177981_b(1);
	}

	public BlockPos func_177981_b(int n)
	{
		return func_177967_a(Direction.UP, n);
	}

	public BlockPos func_177977_b()
	{
		return func_177979_c(1);
	}

	public BlockPos func_177979_c(int n)
	{
		return func_177967_a(Direction.DOWN, n);
	}

	// Packed as 26 bits x, 26 bits z, 12 bits y
	public long func_218275_a()
	{
		return ((long)func_177958_n() & 0x3FFFFFFL) << 38 | ((long)func_177952_p() & 0x3FFFFFFL) << 12 | ((long)func_177956_o() & 0xFFFL);
	}

	public static BlockPos func_218283_e(long packed)
	{
		return new BlockPos((int)(packed >> 38), (int)(packed << 52 >> 52), (int)(packed << 26 >> 38));
	}
}
