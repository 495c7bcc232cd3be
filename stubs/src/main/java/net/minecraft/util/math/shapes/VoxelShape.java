// Stand-in for Minecraft 1.16.5 (block shape, kept as a list of boxes in block units)
package net.minecraft.util.math.shapes;

import java.util.Collections;
import java.util.List;

import com.google.common.collect.ImmutableList;

import net.minecraft.util.math.AxisAlignedBB;

public class VoxelShape
{
	private final List<AxisAlignedBB> boxes;

	VoxelShape(List<AxisAlignedBB> boxes)
	{
		this.boxes = ImmutableList.copyOf(boxes);
	}

	public List<AxisAlignedBB> func_197756_d()
	{
		return Collections.unmodifiableList(boxes);
	}

	@Override
	public boolean equals(Object o)
	{
		// Equal by box list here, while Minecraft's VoxelShape keeps identity equality.
		return o instanceof VoxelShape && ((VoxelShape)o).boxes.equals(boxes);
	}

	@Override
	public int hashCode()
	{
		return boxes.hashCode();
	}

	@Override
	public String toString()
	{
		return "VoxelShape" + boxes;
	}
}
