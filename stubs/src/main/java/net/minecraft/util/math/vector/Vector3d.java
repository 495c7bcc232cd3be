// Stand-in for Minecraft 1.16.5 (double vector)
package net.minecraft.util.math.vector;

public class Vector3d
{
	public static final Vector3d field_186680_a = new Vector3d(0, 0, 0);

	public final double field_72450_a;
	public final double field_72448_b;
	public final double field_72449_c;

	public Vector3d(double x, double y, double z)
	{
		this.field_72450_a = x;
		this.field_72448_b = y;
		this.field_72449_c = z;
	}

	public static Vector3d func_237489_a_(Vector3i pos)
	{
		return new Vector3d(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D);
	}

	public double func_82615_a()
	{
		return field_72450_a;
	}

	public double func_82617_b()
	{
		return field_72448_b;
	}

	public double func_82616_c()
	{
		return field_72449_c;
	}

	public Vector3d func_72441_c(double x, double y, double z)
	{
		return new Vector3d(field_72450_a + x, field_72448_b + y, field_72449_c + z);
	}

	public Vector3d func_178786_a(double x, double y, double z)
	{
		return func_72441_c(-x, -y, -z);
	}

	public Vector3d func_178788_d(Vector3d v)
	{
		return func_178786_a(v.field_72450_a, v.field_72448_b, v.field_72449_c);
	}

	public Vector3d func_216372_d(double x, double y, double z)
	{
		return new Vector3d(field_72450_a * x, field_72448_b * y, field_72449_c * z);
	}

	public double func_189985_c()
	{
		return field_72450_a * field_72450_a + field_72448_b * field_72448_b + field_72449_c * field_72449_c;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Vector3d && Double.compare(((Vector3d)o).field_72450_a, field_72450_a) == 0 && Double.compare(((Vector3d)o).field_72448_b, field_72448_b) == 0 && Double.compare(((Vector3d)o).field_72449_c, field_72449_c) == 0;
	}

	@Override
	public int hashCode()
	{
		return java.util.Objects.hash(field_72450_a, field_72448_b, field_72449_c);
	}

	@Override
	public String toString()
	{
		return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")";
	}
}
