// Stand-in for Minecraft 1.16.5 (tessellator; nothing is drawn)
package net.minecraft.client.renderer;

public class Tessellator
{
	private static final Tessellator INSTANCE = new Tessellator();

	public static Tessellator getInstance()
	{
		return INSTANCE;
	}
}
