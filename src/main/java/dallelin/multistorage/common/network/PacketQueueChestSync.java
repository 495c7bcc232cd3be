/*
 * Carries a queue chest's entries, head first, from the server to clients. encode writes the
 * position, the count and each stack, and the buffer constructor reads them back in that order.
 * handle then replaces the list of the queue tile at that position on the client.
 */
package dallelin.multistorage.common.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

import dallelin.multistorage.common.tileentity.TileEntityQueue;

/**
 * Server to client: the queue's entries from head to tail, sent to a player opening the GUI so its
 * list shows them.
 */
public class PacketQueueChestSync
{
	private final BlockPos pos;
	private final ItemStack[] queueList;

	/**
	 * The array is kept as passed, not copied, so it is sent as it stands when encode runs.
	 */
	public PacketQueueChestSync(BlockPos pos, ItemStack[] queueList)
	{
		this.pos = pos;
		this.queueList = queueList;
	}

	PacketQueueChestSync(PacketBuffer buffer)
	{
		this.pos = buffer.func_179259_c();
		// The count written by encode sizes the array, so exactly that many stacks are read after
		// it.
		this.queueList = new ItemStack[buffer.func_150792_a()];

		for (int index = 0; index < this.queueList.length; index++)
			this.queueList[index] = buffer.func_150791_c();
	}

	void encode(PacketBuffer buffer)
	{
		buffer.func_179255_a(this.pos);
		buffer.func_150787_b(this.queueList.length);
		for (ItemStack stack : this.queueList) buffer.func_150788_a(stack);
	}

	static void handle(PacketQueueChestSync message, Supplier<NetworkEvent.Context> context)
	{
		// The update is queued as work and runs only on the client. A position without a queue
		// tile is ignored.
		context.get().enqueueWork(() -> DistExecutor.runWhenOn(Dist.CLIENT, () -> () ->
		{
			TileEntity tile = Minecraft.func_71410_x().field_71441_e == null ? null : Minecraft.func_71410_x().field_71441_e.func_175625_s(message.pos);

			if (tile instanceof TileEntityQueue)
			{
				((TileEntityQueue) tile).getInventoryQueue().setQueueList(message.queueList);
			}
		}));

		context.get().setPacketHandled(true);
	}
}
