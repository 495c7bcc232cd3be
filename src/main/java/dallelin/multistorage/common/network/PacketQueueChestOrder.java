/*
 * Carries a queue chest's position and a boolean from the client; on the server, the boolean
 * becomes the tile's insertHead and the tile is synced. encode writes the position and then the
 * boolean, and the decoding constructor reads them back in that same order.
 */
package dallelin.multistorage.common.network;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.network.NetworkEvent;

import dallelin.core.common.Function;
import dallelin.multistorage.common.tileentity.TileEntityQueue;

/**
 * Client to server: sets which end of the queue shift-clicked items go to. The change reaches the
 * GUI through the tile sync.
 */
public class PacketQueueChestOrder
{
	private final BlockPos pos;
	private final boolean insertHead;

	public PacketQueueChestOrder(BlockPos pos, boolean insertHead)
	{
		this.pos = pos;
		this.insertHead = insertHead;
	}

	PacketQueueChestOrder(PacketBuffer buffer)
	{
		this(buffer.func_179259_c(), buffer.readBoolean());
	}

	void encode(PacketBuffer buffer)
	{
		buffer.func_179255_a(this.pos);
		buffer.writeBoolean(this.insertHead);
	}

	static void handle(PacketQueueChestOrder message, Supplier<NetworkEvent.Context> context)
	{
		ServerPlayerEntity player = context.get().getSender();

		context.get().enqueueWork(() ->
		{
			// Looked up in the sender's world on the server thread; a missing sender, or a tile of
			// another kind, leaves everything unchanged.
			TileEntity tile = player == null ? null : player.field_70170_p.func_175625_s(message.pos);

			if (tile instanceof TileEntityQueue)
			{
				((TileEntityQueue) tile).insertHead = message.insertHead;
				// The sync sends the new insertHead back to clients.
				Function.syncTile(tile);
			}
		});

		// Set outside the queued work, so the packet counts as handled as soon as it arrives.
		context.get().setPacketHandled(true);
	}
}
