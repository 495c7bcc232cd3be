// Stand-in for Minecraft 1.16.5 (key of a synced entity value)
package net.minecraft.network.datasync;

/**
 * Equality is identity here and the serializer is dropped, whereas Minecraft's DataParameter
 * compares ids and keeps the serializer.
 */
public class DataParameter<T>
{
	private final int id;

	public DataParameter(int id, IDataSerializer<T> serializer)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
