/*
 * Static drawing helpers for screens: a pair of calls that open and close a texture drawing state,
 * and a scaled textured blit that keeps its translate and scale inside a pushed matrix.
 */
package dallelin.core.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.client.gui.AbstractGui;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GuiFunctions
{
	/**
	 * Call before drawing and pair it with exitDrawTextureStateWithBlend afterwards, as ButtonIcon
	 * does around its blit.
	 */
	public static void enterDrawTextureStateWithBlend()
	{
		GlStateManager.func_227740_m_();
	}

	public static void exitDrawTextureStateWithBlend()
	{
		GlStateManager.func_227737_l_();
	}

	/**
	 * Draws the width x height region at u, v of the bound texture at x, y and depth z, scaled;
	 * textureSize is {width, height}, or empty for 256 x 256.
	 */
	public static void drawTextureScaled(MatrixStack matrixStack, int x, int y, int u, int v, int width, int height, float scale, float z, int[] textureSize)
	{
		// A single-element array counts as unsized and falls back to 256 x 256.
		boolean sized = textureSize.length > 1;
		matrixStack.func_227860_a_();
		matrixStack.func_227861_a_(x, y, z);
		matrixStack.func_227862_a_(scale, scale, 1F);
		// Drawing at 0, 0 after the translate leaves x and y unscaled: with scale 0.5 a 16 x 16
		// region starts at x, y and covers 8 x 8.
		AbstractGui.func_238463_a_(matrixStack, 0, 0, u, v, width, height, sized ? textureSize[0] : 256, sized ? textureSize[1] : 256);
		// Popping restores the caller's matrix, so later draws are not shifted or scaled.
		matrixStack.func_227865_b_();
	}
}
