// Stand-in for Minecraft 1.16.5 (vertex layout; only named)
package net.minecraft.client.renderer.vertex;

public class VertexFormat
{
	private final String name;

	public VertexFormat(String name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
