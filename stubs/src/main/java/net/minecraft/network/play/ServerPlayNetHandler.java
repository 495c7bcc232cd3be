// Stand-in for Minecraft 1.16.5 (server end of the player's connection; in process)
package net.minecraft.network.play;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.IPacket;
import net.minecraft.network.play.client.CPlayerDiggingPacket;
import net.minecraft.network.play.client.CPlayerTryUseItemOnBlockPacket;
import net.minecraft.util.ActionResultType;

public class ServerPlayNetHandler
{
	public final ServerPlayerEntity player;
	// Stand-in host: the client end, and every packet sent to it (tests may read them)
	public ClientPlayNetHandler client;
	public final List<IPacket<?>> sent = new ArrayList<>();
	// Stand-in host: result of the last item use on a block
	public ActionResultType lastUseResult = ActionResultType.PASS;

	public ServerPlayNetHandler(ServerPlayerEntity player)
	{
		this.player = player;
	}

	// sendPacket: to the client side
	public void func_147359_a(IPacket<?> packet)
	{
		sent.add(packet);
		if (client != null)
			client.receive(packet);
	}

	// Stand-in host: a packet from the client side
	public void process(IPacket<?> packet)
	{
		// Minecraft's handler also checks reach and build height and answers with block updates,
		// whereas here the packet goes straight to the interaction manager.
		if (packet instanceof CPlayerTryUseItemOnBlockPacket)
		{
			CPlayerTryUseItemOnBlockPacket use = (CPlayerTryUseItemOnBlockPacket) packet;
			lastUseResult = player.field_71134_c.func_219441_a(player, player.field_70170_p, player.func_184586_b(use.getHand()), use.getHand(), use.getHit());
		}
		else if (packet instanceof CPlayerDiggingPacket)
		{
			CPlayerDiggingPacket dig = (CPlayerDiggingPacket) packet;
			player.field_71134_c.func_225416_a(dig.getPos(), dig.getAction(), dig.getFace(), 256);
		}
	}
}
