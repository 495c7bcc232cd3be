// Stand-in for Jade/Hwyla's API (the mod's config holder)
package mcp.mobius.waila;

import java.util.function.Supplier;

import mcp.mobius.waila.api.impl.config.WailaConfig;

public class Waila
{
	private static final WailaConfig VALUE = new WailaConfig();

	public static final Supplier<WailaConfig> CONFIG = () -> VALUE;
}
