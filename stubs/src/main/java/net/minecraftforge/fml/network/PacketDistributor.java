// Stand-in for Forge 36 (where a message goes)
package net.minecraftforge.fml.network;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.StandInGame;

public class PacketDistributor<T>
{
	/** To that player's client. */
	public static final PacketDistributor<ServerPlayerEntity> PLAYER = new PacketDistributor<>(false);
	/** To every client. */
	public static final PacketDistributor<Void> ALL = new PacketDistributor<>(false);
	/** From the client to the server. */
	public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(true);

	private final boolean toServer;

	private PacketDistributor(boolean toServer)
	{
		this.toServer = toServer;
	}

	public PacketTarget with(Supplier<T> input)
	{
		return new PacketTarget(toServer, this == PLAYER ? input.get() : null);
	}

	public PacketTarget noArg()
	{
		return new PacketTarget(toServer, null);
	}

	public static class PacketTarget
	{
		private final boolean toServer;
		private final Object player;

		PacketTarget(boolean toServer, Object player)
		{
			this.toServer = toServer;
			this.player = player;
		}

		public boolean isToServer()
		{
			return toServer;
		}

		/** The one client in the process is the stand-in game's player (any player when no game runs). */
		public boolean reachesClient()
		{
			StandInGame game = StandInGame.get();
			return !toServer && (player == null || game == null || player == game.player);
		}
	}
}
