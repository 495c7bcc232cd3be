// Stand-in for Minecraft 1.16.5 (chunk provider)
package net.minecraft.world.chunk;

import net.minecraft.world.lighting.WorldLightManager;

public class AbstractChunkProvider
{
	private final WorldLightManager lightManager = new WorldLightManager();

	/**
	 * Unlike Minecraft's abstract method, each provider returns its own new light manager.
	 */
	public WorldLightManager func_212863_j_()
	{
		return lightManager;
	}
}
