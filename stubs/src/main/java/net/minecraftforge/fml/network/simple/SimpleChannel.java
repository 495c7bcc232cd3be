// Stand-in for Forge 36 (in-process channel: each message is encoded into a PacketBuffer and decoded
// again before its handler runs)
package net.minecraftforge.fml.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.server.StandInGame;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class SimpleChannel
{
	private final ResourceLocation name;
	private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
	private final Map<Integer, Message<?>> byId = new HashMap<>();

	public SimpleChannel(ResourceLocation name)
	{
		this.name = name;
	}

	public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer)
	{
		Message<M> m = new Message<>(index, encoder, decoder, messageConsumer);
		byClass.put(messageType, m);
		byId.put(index, m);
	}

	/** Handled on the server side with the stand-in game's player as sender. */
	public <M> void sendToServer(M message)
	{
		StandInGame game = StandInGame.get();
		deliver(message, game == null ? null : game.player);
	}

	public <M> void send(PacketDistributor.PacketTarget target, M message)
	{
		if (target.reachesClient()) deliver(message, null);
	}

	private <M> void deliver(M message, ServerPlayerEntity sender)
	{
		@SuppressWarnings("unchecked")
		Message<M> m = (Message<M>) byClass.get(message.getClass());
		if (m == null) throw new IllegalArgumentException("Message not registered on " + name + ": " + message.getClass().getName());
		PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
		buffer.func_150787_b(m.index);
		m.encoder.accept(message, buffer);
		// The handler runs at once on the calling thread; in Forge it runs later on the receiving
		// side's network thread.
		handle(byId.get(buffer.func_150792_a()), buffer, new NetworkEvent.Context(sender));
	}

	private static <M> void handle(Message<M> m, PacketBuffer buffer, NetworkEvent.Context context)
	{
		M decoded = m.decoder.apply(buffer);
		m.handler.accept(decoded, () -> context);
	}

	private static final class Message<M>
	{
		final int index;
		final BiConsumer<M, PacketBuffer> encoder;
		final Function<PacketBuffer, M> decoder;
		final BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

		Message(int index, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler)
		{
			this.index = index;
			this.encoder = encoder;
			this.decoder = decoder;
			this.handler = handler;
		}
	}
}
