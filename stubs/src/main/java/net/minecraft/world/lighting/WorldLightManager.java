// Stand-in for Minecraft 1.16.5 (light engine; light is not computed)
package net.minecraft.world.lighting;

import net.minecraft.util.math.BlockPos;

/**
 * The checkBlock method has an empty body here, while Minecraft queues a light update at the given
 * position.
 */
public class WorldLightManager
{
	// checkBlock
	public void func_215568_a(BlockPos pos)
	{
	}
}
