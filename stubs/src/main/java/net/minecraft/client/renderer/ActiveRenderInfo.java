// Stand-in for Minecraft 1.16.5 (camera)
package net.minecraft.client.renderer;

import net.minecraft.util.math.vector.Vector3d;

public class ActiveRenderInfo
{
	// Host: the camera position.
	public Vector3d position = new Vector3d(0, 0, 0);

	public Vector3d func_216785_c()
	{
		return position;
	}
}
