// Stand-in for Forge 36 (event base)
package net.minecraftforge.eventbus.api;

public class Event
{
}
