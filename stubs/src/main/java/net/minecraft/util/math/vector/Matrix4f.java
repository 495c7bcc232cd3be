// Stand-in for Minecraft 1.16.5 (4x4 matrix)
package net.minecraft.util.math.vector;

public final class Matrix4f
{
	// Row by row: m[4 * row + column]
	private final float[] m;

	private Matrix4f(float... m)
	{
		this.m = m;
	}

	public Matrix4f(Quaternion q)
	{
		this(rotation(q.func_195889_a(), q.func_195891_b(), q.func_195893_c(), q.func_195894_d()));
	}

	private static float[] rotation(float x, float y, float z, float w)
	{
		return new float[] { 1F - 2F * (y * y + z * z), 2F * (x * y - z * w), 2F * (x * z + y * w), 0F,
				2F * (x * y + z * w), 1F - 2F * (x * x + z * z), 2F * (y * z - x * w), 0F,
				2F * (x * z - y * w), 2F * (y * z + x * w), 1F - 2F * (x * x + y * y), 0F,
				0F, 0F, 0F, 1F };
	}

	// makeScale
	public static Matrix4f func_226593_a_(float x, float y, float z)
	{
		return new Matrix4f(x, 0F, 0F, 0F, 0F, y, 0F, 0F, 0F, 0F, z, 0F, 0F, 0F, 0F, 1F);
	}

	// makeTranslate
	public static Matrix4f func_226599_b_(float x, float y, float z)
	{
		return new Matrix4f(1F, 0F, 0F, x, 0F, 1F, 0F, y, 0F, 0F, 1F, z, 0F, 0F, 0F, 1F);
	}

	// mul: this = this * other
	public void func_226595_a_(Matrix4f other)
	{
		float[] r = new float[16];
		for (int i = 0; i < 16; i++)
			for (int k = 0; k < 4; k++)
				r[i] += m[i / 4 * 4 + k] * other.m[k * 4 + i % 4];
		System.arraycopy(r, 0, m, 0, 16);
	}

	// copy
	public Matrix4f func_226601_d_()
	{
		return new Matrix4f(m.clone());
	}

	// Stand-in host: one entry, for a run to read where and how something was drawn
	public float get(int row, int column)
	{
		return m[4 * row + column];
	}
}
