// Stand-in for Minecraft 1.16.5 (client world; shares the server world's storage)
package net.minecraft.client.world;

import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class ClientWorld extends World
{
	public ClientWorld(ServerWorld server)
	{
		super(true, server);
	}
}
