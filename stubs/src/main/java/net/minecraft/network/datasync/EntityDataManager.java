// Stand-in for Minecraft 1.16.5 (an entity's synced values; client and server share entities here)
package net.minecraft.network.datasync;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

public class EntityDataManager
{
	private static final Map<Class<? extends Entity>, Integer> NEXT_IDS = new HashMap<>();
	private final Entity entity;
	private final Map<DataParameter<?>, Object> values = new HashMap<>();

	public EntityDataManager(Entity entity)
	{
		this.entity = entity;
	}

	// createKey: ids count up per class
	public static synchronized <T> DataParameter<T> func_187226_a(Class<? extends Entity> cls, IDataSerializer<T> serializer)
	{
		// Ids count from 0 for each class here, whereas Minecraft continues from the nearest
		// superclass's ids and caps them at 254.
		int id = NEXT_IDS.getOrDefault(cls, 0);
		NEXT_IDS.put(cls, id + 1);
		return new DataParameter<>(id, serializer);
	}

	// register
	public <T> void func_187214_a(DataParameter<T> key, T value)
	{
		if (values.containsKey(key))
			throw new IllegalArgumentException("Duplicate id value for " + key.getId() + " on " + entity.getClass());
		values.put(key, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T func_187225_a(DataParameter<T> key)
	{
		if (!values.containsKey(key))
			throw new IllegalArgumentException("Unregistered data parameter " + key.getId() + " on " + entity.getClass());
		return (T) values.get(key);
	}

	public <T> void func_187227_b(DataParameter<T> key, T value)
	{
		// The entity is never told of a change here, whereas Minecraft calls
		// notifyDataManagerChange when the value differs.
		func_187225_a(key);
		values.put(key, value);
	}
}
