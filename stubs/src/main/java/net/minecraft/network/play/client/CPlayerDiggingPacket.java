// Stand-in for Minecraft 1.16.5 (client digging action)
package net.minecraft.network.play.client;

import net.minecraft.network.IPacket;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;

public class CPlayerDiggingPacket implements IPacket<ServerPlayNetHandler>
{
	private final Action action;
	private final BlockPos pos;
	private final Direction face;

	public CPlayerDiggingPacket(Action action, BlockPos pos, Direction face)
	{
		this.action = action;
		this.pos = pos;
		this.face = face;
	}

	public Action getAction()
	{
		return action;
	}

	public BlockPos getPos()
	{
		return pos;
	}

	public Direction getFace()
	{
		return face;
	}

	/**
	 * Only two actions here, whereas Minecraft's Action also has ABORT_DESTROY_BLOCK and the item
	 * drop, release-use and hand-swap actions.
	 */
	public static enum Action
	{
		START_DESTROY_BLOCK,
		STOP_DESTROY_BLOCK
	}
}
