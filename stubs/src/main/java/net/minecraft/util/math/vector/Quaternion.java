// Stand-in for Minecraft 1.16.5 (rotation; drawing does nothing, so it keeps no data)
package net.minecraft.util.math.vector;

public class Quaternion
{
	public Quaternion(float x, float y, float z, float w)
	{
	}

	public Quaternion(Vector3f axis, float angle, boolean degrees)
	{
	}
}
