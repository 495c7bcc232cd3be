// Stand-in for Forge 36 (spawn packet of a modded entity)
package net.minecraftforge.fml.network;

import io.netty.buffer.Unpooled;
import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

public class FMLPlayMessages
{
	@SuppressWarnings("rawtypes")
	public static class SpawnEntity implements IPacket
	{
		/** Writes the entity's spawn data, if it has any. */
		public SpawnEntity(Entity entity)
		{
			// Data is discarded; Forge passes it to client readSpawnData.
			if (entity instanceof IEntityAdditionalSpawnData) ((IEntityAdditionalSpawnData) entity).writeSpawnData(new PacketBuffer(Unpooled.buffer()));
		}
	}
}
