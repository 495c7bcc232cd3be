// Stand-in for Forge 36 (client setup)
package net.minecraftforge.fml.event.lifecycle;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;

public class FMLClientSetupEvent extends ModLifecycleEvent
{
	public Supplier<Minecraft> getMinecraftSupplier()
	{
		return Minecraft::func_71410_x;
	}
}
