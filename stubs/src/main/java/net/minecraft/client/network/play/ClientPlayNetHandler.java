// Stand-in for Minecraft 1.16.5 (client end of the connection; in process)
package net.minecraft.client.network.play;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.network.IPacket;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.TileEntity;

public class ClientPlayNetHandler
{
	private final NetworkManager networkManager = new NetworkManager();
	private final ClientWorld world;
	public final ServerPlayNetHandler server;
	/**
	 * The client world shares the server's tiles, so an update packet would make a tile read its
	 * own sync data back, which a real server tile never does; it is applied only when this is set.
	 */
	public boolean applyToSharedTiles;

	public ClientPlayNetHandler(ClientWorld world, ServerPlayNetHandler server)
	{
		this.world = world;
		this.server = server;
	}

	// sendPacket: to the server side
	public void func_147297_a(IPacket<?> packet)
	{
		server.process(packet);
	}

	// Stand-in host: a packet from the server; tile data goes to the tile's onDataPacket (see above)
	public void receive(IPacket<?> packet)
	{
		// Every other packet is dropped here, unlike Minecraft, which handles each kind.
		if (packet instanceof SUpdateTileEntityPacket)
		{
			SUpdateTileEntityPacket update = (SUpdateTileEntityPacket) packet;
			TileEntity tile = world.func_175625_s(update.func_179823_a());
			if (tile != null && (applyToSharedTiles || tile.func_145831_w() != server.player.field_70170_p))
				tile.onDataPacket(networkManager, new SUpdateTileEntityPacket(update.func_179823_a(), update.func_148853_f(), update.func_148857_g().func_74737_b()));
		}
	}
}
