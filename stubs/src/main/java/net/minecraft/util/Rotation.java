// Stand-in for Minecraft 1.16.5 (block rotation)
package net.minecraft.util;

/**
 * Minecraft's Rotation also has NONE, which is absent here.
 */
public enum Rotation
{
	CLOCKWISE_90,
	CLOCKWISE_180,
	COUNTERCLOCKWISE_90;

	public Direction func_185831_a(Direction dir)
	{
		if (dir.func_176740_k() == Direction.Axis.Y)
			return dir;

		switch (this)
		{
		case CLOCKWISE_90:
			return dir.func_176746_e();
		case CLOCKWISE_180:
			return dir.func_176734_d();
		case COUNTERCLOCKWISE_90:
			return dir.func_176735_f();
		default:
			return dir;
		}
	}
}
