// Stand-in for Jade/Hwyla's API (the lines shown for a looked-at block)
package mcp.mobius.waila.api.impl;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

public class Tooltip
{
	/** Starts with the name line, tagged WailaRegistrar.OBJECT_NAME. */
	public final TaggableList<ResourceLocation, ITextComponent> head = new TaggableList<>();
	public final TaggableList<ResourceLocation, ITextComponent> body = new TaggableList<>();
}
