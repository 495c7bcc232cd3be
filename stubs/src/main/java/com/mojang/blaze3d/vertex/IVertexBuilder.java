// Stand-in for Mojang's blaze3d (vertex consumer)
package com.mojang.blaze3d.vertex;

import net.minecraft.util.math.vector.Matrix4f;

public interface IVertexBuilder
{
	/**
	 * Abstract here, whereas Minecraft gives this a default that applies the matrix.
	 */
	IVertexBuilder func_227888_a_(Matrix4f matrix, float x, float y, float z);

	IVertexBuilder func_227885_a_(float red, float green, float blue, float alpha);

	void func_181675_d();
}
