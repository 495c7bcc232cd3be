// Stand-in for Minecraft 1.16.5 (vertex layouts)
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats
{
	public static final VertexFormat field_181706_f = new VertexFormat("position_color");
}
