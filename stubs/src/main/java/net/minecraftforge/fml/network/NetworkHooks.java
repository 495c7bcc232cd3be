// Stand-in for Forge 36 (opening container screens and entity spawn packets, in one process)
package net.minecraftforge.fml.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;

public class NetworkHooks
{
	public static IPacket<?> getEntitySpawningPacket(Entity entity)
	{
		return new FMLPlayMessages.SpawnEntity(entity);
	}

	public static void openGui(ServerPlayerEntity player, INamedContainerProvider containerSupplier, BlockPos pos)
	{
		openGui(player, containerSupplier, buf -> buf.func_179255_a(pos));
	}

	/**
	 * Server: the provider's container becomes the player's open container. Client: the container
	 * type's factory reads the extra data into the client container, which becomes the client player's
	 * open container, and the screen registered for the type is shown.
	 */
	public static void openGui(ServerPlayerEntity player, INamedContainerProvider containerSupplier, Consumer<PacketBuffer> extraDataWriter)
	{
		player.func_71117_bO();
		int windowId = player.field_71139_cq;
		Container container = containerSupplier.createMenu(windowId, player.field_71071_by, player);
		if (container == null) return;
		// No size check here; Forge throws IllegalArgumentException when the packet carrying this
		// data exceeds 32600 bytes.
		PacketBuffer extraData = new PacketBuffer(Unpooled.buffer());
		extraDataWriter.accept(extraData);
		close(player);
		player.field_71070_bA = container;
		Minecraft mc = Minecraft.func_71410_x();
		if (mc.field_71439_g != null) openClient(container.func_216957_a(), windowId, mc.field_71439_g, extraData, containerSupplier.func_145748_c_(), mc);
		// No listener is added and no event is posted, unlike Forge, which adds the player as the
		// container's listener and posts PlayerContainerEvent.Open.
		container.func_75142_b();
	}

	private static <T extends Container> void openClient(ContainerType<T> type, int id, PlayerEntity player, PacketBuffer extraData, ITextComponent title, Minecraft mc)
	{
		T container = type.create(id, player.field_71071_by, extraData);
		close(player);
		player.field_71070_bA = container;
		Screen screen = ScreenManager.createScreen(type, container, player.field_71071_by, title);
		if (screen != null) mc.func_147108_a(screen);
	}

	// As when a new screen replaces an open one
	private static void close(PlayerEntity player)
	{
		if (player.field_71070_bA != null) player.field_71070_bA.func_75134_a(player);
	}
}
