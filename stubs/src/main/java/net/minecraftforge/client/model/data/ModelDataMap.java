// Stand-in for Forge 36 (model data as a map of properties)
package net.minecraftforge.client.model.data;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Unlike Forge's ModelDataMap, this stub has no setData, so its values stay fixed once built.
 */
public class ModelDataMap implements IModelData
{
	private final Map<ModelProperty<?>, Object> data = new IdentityHashMap<>();

	private ModelDataMap(Map<ModelProperty<?>, Object> initial)
	{
		data.putAll(initial);
	}

	@Override
	public boolean hasProperty(ModelProperty<?> prop)
	{
		return data.containsKey(prop);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getData(ModelProperty<T> prop)
	{
		return (T) data.get(prop);
	}

	public static class Builder
	{
		private final Map<ModelProperty<?>, Object> data = new IdentityHashMap<>();

		public <T> Builder withInitial(ModelProperty<T> prop, T value)
		{
			data.put(prop, value);
			return this;
		}

		public ModelDataMap build()
		{
			return new ModelDataMap(data);
		}
	}
}
