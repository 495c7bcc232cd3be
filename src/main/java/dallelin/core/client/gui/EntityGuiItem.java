/*
 * Draws an item stack in a screen by wrapping it in an item entity at the world origin. That
 * entity is rendered through the entity renderer with its own matrix, an optional spin and full
 * light.
 */
package dallelin.core.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Util;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraft.world.World;

/**
 * An item entity that exists only to be drawn in a screen, such as a crafting preview.
 */
public class EntityGuiItem extends ItemEntity
{
	public EntityGuiItem(World world, ItemStack stack)
	{
		super(world, 0D, 0D, 0D, stack);
	}

	/**
	 * Draws the item at x, y and depth z with the given rotation and scale, turning when spin is
	 * set.
	 */
	public void render(Minecraft minecraft, boolean spin, float rotationX, float rotationY, float rotationZ, int x, int y, float z, int scaleX, int scaleY, int scaleZ)
	{
		// A fresh matrix on each call means the caller's transforms do not apply, so x, y and z
		// alone set the placement.
		MatrixStack matrixStack = new MatrixStack();
		matrixStack.func_227861_a_(x, y, z);
		matrixStack.func_227862_a_(scaleX, scaleY, scaleZ);
		matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(rotationX));
		// Spinning turns it once every 3.6 seconds about its own vertical axis.
		matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(spin ? rotationY + Util.func_211177_b() % 3600L / 10F : rotationY));
		matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(rotationZ));

		// Full brightness, and no shadow cast on the world around the entity's position.
		EntityRendererManager renderManager = minecraft.func_175598_ae();
		IRenderTypeBuffer.Impl buffers = minecraft.func_228019_au_().func_228487_b_();
		renderManager.func_178633_a(false);
		renderManager.func_229084_a_(this, 0D, 0D, 0D, 0F, 1F, matrixStack, buffers, 0xF000F0);
		// Flushing the buffers right away draws the item now, within the screen's drawing, instead
		// of with later batched geometry.
		buffers.func_228461_a_();
		// Shadows are switched back on so the rest of entity rendering is unchanged.
		renderManager.func_178633_a(true);
	}
}
