// Stand-in for Forge 36 (posted on MinecraftForge.EVENT_BUS when tags are (re)loaded; StandInTags.announce() posts it)
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class TagsUpdatedEvent extends Event
{
}
