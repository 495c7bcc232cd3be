// Stand-in for Minecraft 1.16.5 (client use of a held item on a block)
package net.minecraft.network.play.client;

import net.minecraft.network.IPacket;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockRayTraceResult;

public class CPlayerTryUseItemOnBlockPacket implements IPacket<ServerPlayNetHandler>
{
	private final Hand hand;
	private final BlockRayTraceResult hit;

	public CPlayerTryUseItemOnBlockPacket(Hand hand, BlockRayTraceResult hit)
	{
		this.hand = hand;
		this.hit = hit;
	}

	public Hand getHand()
	{
		return hand;
	}

	public BlockRayTraceResult getHit()
	{
		return hit;
	}
}
