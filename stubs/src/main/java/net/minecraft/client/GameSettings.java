// Stand-in for Minecraft 1.16.5 (client options)
package net.minecraft.client;

public class GameSettings
{
	public float func_216840_a(float fallback)
	{
		return fallback;
	}
}
