// Stand-in for Minecraft 1.16.5 (packet; the in-process host hands packets over as objects)
package net.minecraft.network;

/**
 * Declares no methods here, whereas Minecraft's IPacket declares reading, writing and processing.
 */
public interface IPacket<T>
{
}
