// Stand-in for Forge 36 (client helpers)
package net.minecraftforge.client;

import net.minecraft.client.renderer.RenderType;

public class MinecraftForgeClient
{
	/**
	 * One static field serves every thread here, while Forge keeps the render layer per thread.
	 */
	static RenderType renderLayer;

	/** The block layer being drawn, or null; set with ForgeHooksClient.setRenderLayer. */
	public static RenderType getRenderLayer()
	{
		return renderLayer;
	}
}
