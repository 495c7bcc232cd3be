// Stand-in for Minecraft 1.16.5 (mouse state)
package net.minecraft.client;

public class MouseHelper
{
	// Set by the host to press or release the left button.
	public boolean leftDown;

	public boolean func_198030_b()
	{
		return leftDown;
	}
}
