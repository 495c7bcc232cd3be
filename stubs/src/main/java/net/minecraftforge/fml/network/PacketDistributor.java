// Stand-in for Forge 36 (where a message goes)
package net.minecraftforge.fml.network;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.StandInGame;

public class PacketDistributor<T>
{
	/** To that player's client. */
	public static final PacketDistributor<ServerPlayerEntity> PLAYER = new PacketDistributor<>();

	public PacketTarget with(Supplier<T> input)
	{
		return new PacketTarget(input.get());
	}

	public static class PacketTarget
	{
		private final Object player;

		PacketTarget(Object player)
		{
			this.player = player;
		}

		/** The one client in the process is the stand-in game's player (any player when no game runs). */
		public boolean reachesClient()
		{
			StandInGame game = StandInGame.get();
			return player == null || game == null || player == game.player;
		}
	}
}
