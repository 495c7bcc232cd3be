// Stand-in for Jade/Hwyla's API (plugin config values)
package mcp.mobius.waila.api;

import net.minecraft.util.ResourceLocation;

public interface IPluginConfig
{
	boolean get(ResourceLocation key);
}
