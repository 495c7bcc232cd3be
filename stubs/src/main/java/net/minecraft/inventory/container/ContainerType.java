// Stand-in for Minecraft 1.16.5 (container type; Forge's factory builds the client container)
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.IContainerFactory;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class ContainerType<T extends Container> extends ForgeRegistryEntry<ContainerType<?>>
{
	private final IContainerFactory<T> factory;

	public ContainerType(IContainerFactory<T> factory)
	{
		this.factory = factory;
	}

	public T create(int windowId, PlayerInventory inv, PacketBuffer data)
	{
		return factory.create(windowId, inv, data);
	}
}
