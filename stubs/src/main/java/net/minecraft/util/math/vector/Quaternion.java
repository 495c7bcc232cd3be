// Stand-in for Minecraft 1.16.5 (rotation)
package net.minecraft.util.math.vector;

public class Quaternion
{
	private final float x;
	private final float y;
	private final float z;
	private final float w;

	public Quaternion(float x, float y, float z, float w)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	public Quaternion(Vector3f axis, float angle, boolean degrees)
	{
		if (degrees) angle *= (float) Math.PI / 180F;
		float sin = (float) Math.sin(angle / 2F);
		this.x = axis.func_195899_a() * sin;
		this.y = axis.func_195900_b() * sin;
		this.z = axis.func_195902_c() * sin;
		this.w = (float) Math.cos(angle / 2F);
	}

	public float func_195889_a()
	{
		return x;
	}

	public float func_195891_b()
	{
		return y;
	}

	public float func_195893_c()
	{
		return z;
	}

	public float func_195894_d()
	{
		return w;
	}
}
