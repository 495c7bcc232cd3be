// Stand-in for Minecraft 1.16.5 (key of a synced entity value)
package net.minecraft.network.datasync;

public class DataParameter<T>
{
	private final int id;
	private final IDataSerializer<T> serializer;

	public DataParameter(int id, IDataSerializer<T> serializer)
	{
		this.id = id;
		this.serializer = serializer;
	}

	public int getId()
	{
		return id;
	}

	public IDataSerializer<T> getSerializer()
	{
		return serializer;
	}
}
