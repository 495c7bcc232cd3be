// Stand-in for Forge 36 (entity data sent with its spawn packet)
package net.minecraftforge.fml.common.registry;

import net.minecraft.network.PacketBuffer;

public interface IEntityAdditionalSpawnData
{
	void writeSpawnData(PacketBuffer buffer);

	void readSpawnData(PacketBuffer additionalData);
}
