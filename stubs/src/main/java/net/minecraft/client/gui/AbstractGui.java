// Stand-in for Minecraft 1.16.5 (GUI drawing helpers; nothing is drawn)
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

public abstract class AbstractGui
{
	public static void func_238467_a_(MatrixStack matrixStack, int x1, int y1, int x2, int y2, int color)
	{
	}

	public static void func_238471_a_(MatrixStack matrixStack, FontRenderer font, String text, int x, int y, int color)
	{
	}

	protected void func_238465_a_(MatrixStack matrixStack, int x1, int x2, int y, int color)
	{
	}

	protected void func_238473_b_(MatrixStack matrixStack, int x, int y1, int y2, int color)
	{
	}

	public static void func_238463_a_(MatrixStack matrixStack, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight)
	{
	}

	public void func_238474_b_(MatrixStack matrixStack, int x, int y, int u, int v, int width, int height)
	{
	}
}
