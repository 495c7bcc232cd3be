// Stand-in for Jade/Hwyla's API (list whose lines can be tagged and replaced by tag)
package mcp.mobius.waila.api;

import java.util.List;

public interface ITaggableList<T, V> extends List<V>
{
	/** Replaces the line tagged with tag, or adds value as a new tagged line. */
	void setTag(T tag, V value);

	V getTag(T tag);
}
