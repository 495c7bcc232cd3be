// Stand-in for Minecraft 1.16.5 (entity renderer; nothing is drawn)
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class EntityRenderer<T extends Entity>
{
	protected final EntityRendererManager field_76990_c;

	protected EntityRenderer(EntityRendererManager manager)
	{
		this.field_76990_c = manager;
	}

	public abstract ResourceLocation func_110775_a(T entity);

	/**
	 * This has an empty body here, while Minecraft's renderer draws the entity's name tag when one
	 * should show.
	 */
	public void func_225623_a_(T entity, float yaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffers, int light)
	{
	}

	public FontRenderer func_76983_a()
	{
		return Minecraft.func_71410_x().field_71466_p;
	}
}
