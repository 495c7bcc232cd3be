// Stand-in for Minecraft 1.16.5 (server answer to a digging action)
package net.minecraft.network.play.server;

import net.minecraft.block.BlockState;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.network.IPacket;
import net.minecraft.network.play.client.CPlayerDiggingPacket;
import net.minecraft.util.math.BlockPos;

public class SPlayerDiggingPacket implements IPacket<ClientPlayNetHandler>
{
	/**
	 * Every argument is dropped here, whereas Minecraft's packet keeps them for the client.
	 */
	public SPlayerDiggingPacket(BlockPos pos, BlockState state, CPlayerDiggingPacket.Action action, boolean successful, String message)
	{
	}
}
