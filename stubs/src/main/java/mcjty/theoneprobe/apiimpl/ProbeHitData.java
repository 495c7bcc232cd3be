// Stand-in for The One Probe's API (plain hit data)
package mcjty.theoneprobe.apiimpl;

import mcjty.theoneprobe.api.IProbeHitData;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;

public class ProbeHitData implements IProbeHitData
{
	private final BlockPos pos;
	private final Vector3d hitVec;
	private final Direction side;

	/**
	 * pickBlock is ignored here, while The One Probe's ProbeHitData keeps it for getPickBlock.
	 */
	public ProbeHitData(BlockPos pos, Vector3d hitVec, Direction side, ItemStack pickBlock)
	{
		this.pos = pos;
		this.hitVec = hitVec;
		this.side = side;
	}

	@Override
	public BlockPos getPos()
	{
		return pos;
	}

	@Override
	public Vector3d getHitVec()
	{
		return hitVec;
	}

	@Override
	public Direction getSideHit()
	{
		return side;
	}
}
