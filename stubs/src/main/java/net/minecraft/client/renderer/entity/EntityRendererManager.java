// Stand-in for Minecraft 1.16.5 (entity render manager: the camera is the client player; nothing is drawn)
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Quaternion;

public class EntityRendererManager
{
	// Stand-in host: each entity asked to be drawn, for a run to see
	public final List<Drawn> drawn = new ArrayList<>();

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

	// renderEntityStatic: records the entity with its pose moved by x, y, z
	public <E extends Entity> void func_229084_a_(E entity, double x, double y, double z, float yaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffers, int light)
	{
		matrixStack.func_227860_a_();
		matrixStack.func_227861_a_(x, y, z);
		drawn.add(new Drawn(entity, matrixStack.func_227866_c_().func_227870_a_().func_226601_d_()));
		matrixStack.func_227865_b_();
	}

	// setRenderShadow
	public void func_178633_a(boolean shadows)
	{
	}

	public record Drawn(Entity entity, Matrix4f pose)
	{
	}
}
