// Stand-in for Minecraft 1.16.5 (4x4 matrix; drawing does nothing, so no maths)
package net.minecraft.util.math.vector;

public final class Matrix4f
{
	public Matrix4f()
	{
	}
}
