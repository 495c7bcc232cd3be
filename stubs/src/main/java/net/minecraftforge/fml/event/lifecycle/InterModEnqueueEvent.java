// Stand-in for Forge 36 (the stage where mods send inter-mod messages)
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class InterModEnqueueEvent extends Event
{
}
