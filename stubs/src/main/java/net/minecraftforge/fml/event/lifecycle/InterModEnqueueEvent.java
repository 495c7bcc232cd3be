// Stand-in for Forge 36 (the stage where mods send inter-mod messages)
package net.minecraftforge.fml.event.lifecycle;

public class InterModEnqueueEvent extends ModLifecycleEvent
{
}
