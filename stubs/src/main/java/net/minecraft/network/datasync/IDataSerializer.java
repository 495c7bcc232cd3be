// Stand-in for Minecraft 1.16.5 (how a synced entity value is written and read)
package net.minecraft.network.datasync;

import net.minecraft.network.PacketBuffer;

/**
 * Only write and read here, whereas Minecraft's IDataSerializer also declares createKey and
 * copyValue.
 */
public interface IDataSerializer<T>
{
	void write(PacketBuffer buf, T value);

	T read(PacketBuffer buf);
}
