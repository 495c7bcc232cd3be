// Stand-in for Minecraft 1.16.5 (namespaced id)
package net.minecraft.util;

public class ResourceLocation implements Comparable<ResourceLocation>
{
	protected final String namespace;
	protected final String path;

	public ResourceLocation(String id)
	{
		this(split(id));
	}

	public ResourceLocation(String namespace, String path)
	{
		this(new String[] { namespace == null || namespace.isEmpty() ? "minecraft" : namespace, path });
	}

	private ResourceLocation(String[] parts)
	{
		this.namespace = parts[0];
		this.path = parts[1];
		if (!valid(namespace, "[a-z0-9_.-]+") || !valid(path, "[a-z0-9/._-]*"))
			throw new ResourceLocationException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
	}

	private static String[] split(String id)
	{
		int i = id.indexOf(':');
		return i < 0 ? new String[] { "minecraft", id } : new String[] { i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1) };
	}

	private static boolean valid(String s, String regex)
	{
		return s != null && s.matches(regex);
	}

	/**
	 * Null input gives null here, while Minecraft catches only ResourceLocationException and so
	 * throws.
	 */
	public static ResourceLocation func_208304_a(String id)
	{
		try
		{
			return new ResourceLocation(id);
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	public String func_110624_b()
	{
		return namespace;
	}

	public String func_110623_a()
	{
		return path;
	}

	@Override
	public String toString()
	{
		return namespace + ":" + path;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof ResourceLocation && ((ResourceLocation)o).namespace.equals(namespace) && ((ResourceLocation)o).path.equals(path);
	}

	@Override
	public int hashCode()
	{
		return 31 * namespace.hashCode() + path.hashCode();
	}

	@Override
	public int compareTo(ResourceLocation o)
	{
		int c = path.compareTo(o.path);
		return c != 0 ? c : namespace.compareTo(o.namespace);
	}
}
