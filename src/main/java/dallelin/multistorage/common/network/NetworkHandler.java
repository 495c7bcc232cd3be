/*
 * Owns the mod's single channel and the order in which packets are registered on it, plus helpers
 * that send a message to the server or to one player. A packet class must be registered before it
 * is sent.
 */
package dallelin.multistorage.common.network;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.fml.network.simple.SimpleChannel;

/**
 * The mod's one channel. Client and server must share the protocol version.
 */
public class NetworkHandler
{
	private static final String VERSION = "1";
	/**
	 * Both sides accept only the same version string, so a peer that reports another version is
	 * refused.
	 */
	private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("multistorage", "main"), () -> VERSION, VERSION::equals, VERSION::equals);

	/**
	 * Called once by the start. The ids follow this order.
	 */
	public static void register()
	{
		// Ids count up from 0 in call order, so both sides must register the same packets in the
		// same order; adding a packet at the end keeps the earlier ids.
		int id = 0;
		CHANNEL.registerMessage(id++, PacketChameleon.class, PacketChameleon::encode, PacketChameleon::new, PacketChameleon::handle);
		CHANNEL.registerMessage(id++, PacketQueueChestOrder.class, PacketQueueChestOrder::encode, PacketQueueChestOrder::new, PacketQueueChestOrder::handle);
		CHANNEL.registerMessage(id++, PacketQueueChestSync.class, PacketQueueChestSync::encode, PacketQueueChestSync::new, PacketQueueChestSync::handle);
		CHANNEL.registerMessage(id++, PacketVisualizer.class, PacketVisualizer::encode, PacketVisualizer::new, PacketVisualizer::handle);
	}

	public static void sendToServer(Object message)
	{
		CHANNEL.sendToServer(message);
	}

	public static void sendToPlayer(Object message, ServerPlayerEntity player)
	{
		// Reaches only the given player.
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
	}
}
