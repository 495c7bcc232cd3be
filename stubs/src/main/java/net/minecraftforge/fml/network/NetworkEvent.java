// Stand-in for Forge 36 (network message context)
package net.minecraftforge.fml.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.entity.player.ServerPlayerEntity;

public class NetworkEvent
{
	public static class Context
	{
		private final ServerPlayerEntity sender;

		public Context(ServerPlayerEntity sender)
		{
			this.sender = sender;
		}

		/** The sending player on the server side, null on the client side. */
		public ServerPlayerEntity getSender()
		{
			return sender;
		}

		/** Runs the work at once. */
		public CompletableFuture<Void> enqueueWork(Runnable work)
		{
			work.run();
			return CompletableFuture.completedFuture(null);
		}

		/**
		 * Ignored here; Forge records the flag on the context.
		 */
		public void setPacketHandled(boolean packetHandled)
		{
		}
	}
}
