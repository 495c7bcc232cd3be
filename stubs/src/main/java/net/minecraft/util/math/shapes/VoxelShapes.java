// Stand-in for Minecraft 1.16.5 (shape helpers)
package net.minecraft.util.math.shapes;

import java.util.Collections;

import net.minecraft.util.math.AxisAlignedBB;

public class VoxelShapes
{
	private static final VoxelShape EMPTY = new VoxelShape(Collections.emptyList());
	private static final VoxelShape FULL_CUBE = new VoxelShape(Collections.singletonList(new AxisAlignedBB(0, 0, 0, 1, 1, 1)));

	public static VoxelShape func_197880_a()
	{
		return EMPTY;
	}

	public static VoxelShape func_197868_b()
	{
		return FULL_CUBE;
	}

	public static VoxelShape func_197873_a(double x1, double y1, double z1, double x2, double y2, double z2)
	{
		return func_197881_a(new AxisAlignedBB(x1, y1, z1, x2, y2, z2));
	}

	public static VoxelShape func_197881_a(AxisAlignedBB box)
	{
		// A box of zero size still gives a one-box shape here, while Minecraft returns the empty
		// shape.
		return FULL_CUBE.func_197756_d().get(0).equals(box) ? FULL_CUBE : new VoxelShape(Collections.singletonList(box));
	}

}
