// Stand-in for Minecraft 1.16.5 (block hit)
package net.minecraft.util.math;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;

public class BlockRayTraceResult extends RayTraceResult
{
	private final Direction face;
	private final BlockPos pos;
	private final boolean miss;

	/**
	 * The inside flag is dropped here, while Minecraft stores and reports it.
	 */
	public BlockRayTraceResult(Vector3d hitVec, Direction face, BlockPos pos, boolean inside)
	{
		this(false, hitVec, face, pos, inside);
	}

	protected BlockRayTraceResult(boolean miss, Vector3d hitVec, Direction face, BlockPos pos, boolean inside)
	{
		super(hitVec);
		this.miss = miss;
		this.face = face;
		this.pos = pos;
	}

	public static BlockRayTraceResult func_216352_a(Vector3d hitVec, Direction face, BlockPos pos)
	{
		return new BlockRayTraceResult(true, hitVec, face, pos, false);
	}

	public BlockPos func_216350_a()
	{
		return pos;
	}

	public Direction func_216354_b()
	{
		return face;
	}

	@Override
	public RayTraceResult.Type func_216346_c()
	{
		return miss ? RayTraceResult.Type.MISS : RayTraceResult.Type.BLOCK;
	}
}
