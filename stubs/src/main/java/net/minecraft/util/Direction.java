// Stand-in for Minecraft 1.16.5 (the six faces)
package net.minecraft.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Predicate;

import net.minecraft.util.math.vector.Vector3i;

public enum Direction implements IStringSerializable
{
	DOWN(1, -1, Direction.Axis.Y, Direction.AxisDirection.NEGATIVE, new Vector3i(0, -1, 0)),
	UP(0, -1, Direction.Axis.Y, Direction.AxisDirection.POSITIVE, new Vector3i(0, 1, 0)),
	NORTH(3, 2, Direction.Axis.Z, Direction.AxisDirection.NEGATIVE, new Vector3i(0, 0, -1)),
	SOUTH(2, 0, Direction.Axis.Z, Direction.AxisDirection.POSITIVE, new Vector3i(0, 0, 1)),
	WEST(5, 1, Direction.Axis.X, Direction.AxisDirection.NEGATIVE, new Vector3i(-1, 0, 0)),
	EAST(4, 3, Direction.Axis.X, Direction.AxisDirection.POSITIVE, new Vector3i(1, 0, 0));

	// Horizontal index order: SOUTH, WEST, NORTH, EAST (clockwise from south)
	private static final Direction[] HORIZONTALS = { SOUTH, WEST, NORTH, EAST };

	private final int opposite;
	private final int horizontalIndex;
	private final Direction.Axis axis;
	private final Direction.AxisDirection axisDirection;
	private final Vector3i vec;

	Direction(int opposite, int horizontalIndex, Direction.Axis axis, Direction.AxisDirection axisDirection, Vector3i vec)
	{
		this.opposite = opposite;
		this.horizontalIndex = horizontalIndex;
		this.axis = axis;
		this.axisDirection = axisDirection;
		this.vec = vec;
	}

	public int func_176745_a()
	{
		return ordinal();
	}

	public Direction func_176734_d()
	{
		return values()[opposite];
	}

	public Direction.Axis func_176740_k()
	{
		return axis;
	}

	public Direction.AxisDirection func_176743_c()
	{
		return axisDirection;
	}

	public Vector3i func_176730_m()
	{
		return vec;
	}

	public int func_82601_c()
	{
		return vec.func_177958_n();
	}

	public int func_96559_d()
	{
		return vec.func_177956_o();
	}

	public int func_82599_e()
	{
		return vec.func_177952_p();
	}

	public float func_185119_l()
	{
		return (float)((horizontalIndex & 3) * 90);
	}

	// rotateY: clockwise seen from above
	public Direction func_176746_e()
	{
		// Up and down come back unchanged here, while Minecraft's Direction throws
		// IllegalStateException for them.
		return axis == Direction.Axis.Y ? this : HORIZONTALS[(horizontalIndex + 1) & 3];
	}

	public Direction func_176735_f()
	{
		// Up and down come back unchanged here too, where Minecraft also throws
		// IllegalStateException.
		return axis == Direction.Axis.Y ? this : HORIZONTALS[(horizontalIndex + 3) & 3];
	}

	public static Direction func_82600_a(int index)
	{
		return values()[Math.abs(index % 6)];
	}

	public static Direction func_176731_b(int horizontalIndex)
	{
		return HORIZONTALS[Math.abs(horizontalIndex % 4)];
	}

	public static Direction func_176733_a(double yaw)
	{
		return func_176731_b((int)Math.floor(yaw / 90.0D + 0.5D) & 3);
	}

	@Override
	public String func_176610_l()
	{
		return name().toLowerCase();
	}

	@Override
	public String toString()
	{
		return func_176610_l();
	}

	public static enum Axis implements IStringSerializable, Predicate<Direction>
	{
		X,
		Y,
		Z;

		public boolean func_176722_c()
		{
			return this != Y;
		}

		@Override
		public boolean test(Direction d)
		{
			return d != null && d.func_176740_k() == this;
		}

		@Override
		public String func_176610_l()
		{
			return name().toLowerCase();
		}

		@Override
		public String toString()
		{
			return func_176610_l();
		}
	}

	public static enum AxisDirection
	{
		POSITIVE,
		NEGATIVE
	}

	public static enum Plane implements Predicate<Direction>, Iterable<Direction>
	{
		HORIZONTAL(NORTH, EAST, SOUTH, WEST),
		VERTICAL(UP, DOWN);

		private final Direction[] faces;

		Plane(Direction... faces)
		{
			this.faces = faces;
		}

		@Override
		public boolean test(Direction d)
		{
			return d != null && (d.func_176740_k() == Direction.Axis.Y) == (this == VERTICAL);
		}

		@Override
		public Iterator<Direction> iterator()
		{
			return Arrays.asList(faces).iterator();
		}
	}
}
