// Stand-in for Mojang's blaze3d (GL state; nothing is drawn)
package com.mojang.blaze3d.platform;

public class GlStateManager
{
	/**
	 * Empty here; the real GlStateManager methods set OpenGL state.
	 */
	public static void func_227737_l_()
	{
	}

	public static void func_227740_m_()
	{
	}
}
