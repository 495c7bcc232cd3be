// Stand-in for Minecraft 1.16.5 (maths helpers)
package net.minecraft.util.math;

public class MathHelper
{
	public static float func_76126_a(float f)
	{
		// Exact sine, while Minecraft's MathHelper uses a lookup table, so values differ slightly.
		return (float)Math.sin(f);
	}

	public static int func_76141_d(float f)
	{
		return (int)Math.floor(f);
	}

	public static int func_76128_c(double d)
	{
		return (int)Math.floor(d);
	}

	public static int func_76125_a(int v, int min, int max)
	{
		return v < min ? min : v > max ? max : v;
	}

	public static float func_76131_a(float v, float min, float max)
	{
		return v < min ? min : v > max ? max : v;
	}

	public static double func_151237_a(double v, double min, double max)
	{
		return v < min ? min : v > max ? max : v;
	}

	public static float func_219799_g(float delta, float start, float end)
	{
		return start + delta * (end - start);
	}
}
