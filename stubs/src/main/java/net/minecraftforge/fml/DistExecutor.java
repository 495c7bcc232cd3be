// Stand-in for Forge 36 (side-only code; the stand-in process holds the client side)
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor
{
	public static void runWhenOn(Dist dist, Supplier<Runnable> toRun)
	{
		// Dist.CLIENT always runs here, while Forge first compares it with the running side.
		if (dist == Dist.CLIENT) toRun.get().run();
	}
}
