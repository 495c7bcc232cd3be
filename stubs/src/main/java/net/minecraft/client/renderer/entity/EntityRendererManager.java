// Stand-in for Minecraft 1.16.5 (entity render manager: the camera is the client player)
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.vector.Quaternion;

public class EntityRendererManager
{
	public Quaternion func_229098_b_()
	{
		return new Quaternion(0F, 0F, 0F, 1F);
	}

	// Squared distance from the camera (0 while there is no client player).
	public double func_229099_b_(Entity entity)
	{
		Entity camera = Minecraft.func_71410_x().func_175606_aa();
		return camera == null ? 0D : entity.func_70092_e(camera.func_226277_ct_(), camera.func_226278_cu_(), camera.func_226281_cx_());
	}
}
