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
		private final Entity entity;
		private final PacketBuffer additionalData = new PacketBuffer(Unpooled.buffer());

		/** Writes the entity's spawn data, if it has any, into getAdditionalData(). */
		public SpawnEntity(Entity entity)
		{
			this.entity = entity;
			if (entity instanceof IEntityAdditionalSpawnData) ((IEntityAdditionalSpawnData) entity).writeSpawnData(additionalData);
		}

		public Entity getEntity()
		{
			return entity;
		}

		public PacketBuffer getAdditionalData()
		{
			return additionalData;
		}
	}
}
