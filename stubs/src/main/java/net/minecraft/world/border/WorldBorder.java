// Stand-in for Minecraft 1.16.5 (world border)
package net.minecraft.world.border;

import net.minecraft.util.math.BlockPos;

public class WorldBorder
{
	public double size = 60000000D;

	public boolean func_177746_a(BlockPos pos)
	{
		// Here the border is always centered on the origin, while Minecraft's border has a center
		// that can move.
		return Math.abs(pos.func_177958_n() + 0.5D) < size / 2 && Math.abs(pos.func_177952_p() + 0.5D) < size / 2;
	}
}
