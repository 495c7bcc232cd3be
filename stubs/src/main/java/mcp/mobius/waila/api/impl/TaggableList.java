// Stand-in for Jade/Hwyla's API (tooltip lines with tags)
package mcp.mobius.waila.api.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mcp.mobius.waila.api.ITaggableList;

public class TaggableList<T, V> extends ArrayList<V> implements ITaggableList<T, V>
{
	private final Map<T, V> tags = new HashMap<>();

	@Override
	public void setTag(T tag, V value)
	{
		V old = tags.put(tag, value);
		for (int i = 0; i < size(); i++)
		{
			if (old != null && get(i) == old)
			{
				set(i, value);
				return;
			}
		}
		add(value);
	}

	@Override
	public V getTag(T tag)
	{
		return tags.get(tag);
	}
}
