// Stand-in for Forge 36 (common setup)
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ModLifecycleEvent
{
}
