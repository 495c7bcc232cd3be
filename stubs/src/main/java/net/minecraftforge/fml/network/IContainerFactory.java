// Stand-in for Forge 36 (builds the client container from the extra data the server wrote)
package net.minecraftforge.fml.network;

import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.network.PacketBuffer;

@FunctionalInterface
public interface IContainerFactory<T extends Container>
{
	T create(int windowId, PlayerInventory inv, PacketBuffer data);
}
