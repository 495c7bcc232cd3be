// Stand-in for Jade/Hwyla's API (adds tooltip lines)
package mcp.mobius.waila.api;

import java.util.List;

import net.minecraft.util.text.ITextComponent;

public interface IComponentProvider
{
	default void appendHead(List<ITextComponent> tooltip, IDataAccessor accessor, IPluginConfig config)
	{
	}

	default void appendBody(List<ITextComponent> tooltip, IDataAccessor accessor, IPluginConfig config)
	{
	}
}
