/*
 * Carries a chameleon's position and a three-byte offset from the client; on the server, that
 * chameleon is pointed at the block at the offset from it. The offset travels as exactly three
 * bytes, x, y and z, and is range-checked on the server thread before use.
 */
package dallelin.multistorage.common.network;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.network.NetworkEvent;

import dallelin.multistorage.common.tileentity.TileEntityChameleon;

/**
 * Client to server: the chameleon at pos clones the block at pos + offset. A zero offset makes it
 * clone itself.
 */
public class PacketChameleon
{
	private final BlockPos pos;
	/**
	 * Holds x, y and z in that order; the decoder always reads three bytes, while encode writes
	 * every entry, so the array must have exactly three.
	 */
	private final byte[] offset;

	public PacketChameleon(BlockPos pos, byte[] offset)
	{
		this.pos = pos;
		this.offset = offset;
	}

	PacketChameleon(PacketBuffer buffer)
	{
		this(buffer.func_179259_c(), new byte[] { buffer.readByte(), buffer.readByte(), buffer.readByte() });
	}

	void encode(PacketBuffer buffer)
	{
		buffer.func_179255_a(this.pos);
		for (byte value : this.offset) buffer.writeByte(value);
	}

	static void handle(PacketChameleon message, Supplier<NetworkEvent.Context> context)
	{
		ServerPlayerEntity player = context.get().getSender();

		// The queued work runs later on the main server thread, where touching the world is
		// allowed.
		context.get().enqueueWork(() ->
		{
			// Offsets beyond the ±8 the GUI and the selection allow are refused.
			for (byte value : message.offset)
				if (value < -8 || value > 8) return;

			// Without a sender, tile stays null and the packet does nothing.
			TileEntity tile = player == null ? null : player.field_70170_p.func_175625_s(message.pos);

			// setClonedPos syncs the tile itself.
			if (tile instanceof TileEntityChameleon) ((TileEntityChameleon) tile).setClonedPos(new BlockPos(message.pos.func_177958_n() + message.offset[0], message.pos.func_177956_o() + message.offset[1], message.pos.func_177952_p() + message.offset[2]));
		});

		// Marked handled right away, while the work is still waiting in the queue.
		context.get().setPacketHandled(true);
	}
}
