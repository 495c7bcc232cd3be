// Stand-in for Minecraft 1.16.5 (connection; in process there is nothing to hold)
package net.minecraft.network;

/**
 * Empty here, whereas Minecraft's NetworkManager wraps a netty channel.
 */
public class NetworkManager
{
}
