// Stand-in for Forge 36 (client hooks)
package net.minecraftforge.client;

import net.minecraft.client.renderer.RenderType;

public class ForgeHooksClient
{
	/** Sets what MinecraftForgeClient.getRenderLayer() returns; null resets. */
	public static void setRenderLayer(RenderType layer)
	{
		MinecraftForgeClient.renderLayer = layer;
	}
}
