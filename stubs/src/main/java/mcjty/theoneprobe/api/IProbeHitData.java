// Stand-in for The One Probe's API (what the probe looks at)
package mcjty.theoneprobe.api;

import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;

/**
 * Lacks The One Probe's getPickBlock.
 */
public interface IProbeHitData
{
	BlockPos getPos();

	Vector3d getHitVec();

	Direction getSideHit();
}
