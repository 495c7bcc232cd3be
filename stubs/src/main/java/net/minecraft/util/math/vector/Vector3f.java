// Stand-in for Minecraft 1.16.5 (mutable float vector)
package net.minecraft.util.math.vector;

public class Vector3f
{
	public static final Vector3f field_229179_b_ = new Vector3f(1F, 0F, 0F);
	public static final Vector3f field_229181_d_ = new Vector3f(0F, 1F, 0F);
	public static final Vector3f field_229183_f_ = new Vector3f(0F, 0F, 1F);

	private float x;
	private float y;
	private float z;

	public Vector3f(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float func_195899_a()
	{
		return x;
	}

	public float func_195900_b()
	{
		return y;
	}

	public float func_195902_c()
	{
		return z;
	}

	public void func_195898_a(float f)
	{
		x *= f;
		y *= f;
		z *= f;
	}

	public void func_195901_a(float min, float max)
	{
		x = Math.max(min, Math.min(max, x));
		y = Math.max(min, Math.min(max, y));
		z = Math.max(min, Math.min(max, z));
	}

	public Quaternion func_229187_a_(float degrees)
	{
		return new Quaternion(this, degrees, true);
	}

	public Quaternion func_229193_c_(float radians)
	{
		return new Quaternion(this, radians, false);
	}

	@Override
	public boolean equals(Object o)
	{
		// Components are compared with ==, so -0 equals 0 and NaN never equals itself, unlike
		// Minecraft, which uses Float.compare.
		return o instanceof Vector3f && ((Vector3f)o).x == x && ((Vector3f)o).y == y && ((Vector3f)o).z == z;
	}

	@Override
	public int hashCode()
	{
		return java.util.Objects.hash(x, y, z);
	}

	@Override
	public String toString()
	{
		return "[" + x + ", " + y + ", " + z + "]";
	}
}
