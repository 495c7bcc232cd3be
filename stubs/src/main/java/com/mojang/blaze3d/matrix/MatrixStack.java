// Stand-in for Mojang's blaze3d (the pose stack)
package com.mojang.blaze3d.matrix;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Quaternion;

// Keeps the push/pop pairing; the transforms themselves are not computed, since nothing is drawn.
public class MatrixStack
{
	private final Deque<MatrixStack.Entry> stack = new ArrayDeque<>();

	public MatrixStack()
	{
		stack.push(new MatrixStack.Entry());
	}

	public void func_227860_a_()
	{
		stack.push(new MatrixStack.Entry());
	}

	public void func_227865_b_()
	{
		if (stack.size() == 1) throw new IllegalStateException("MatrixStack popped more often than pushed");
		stack.pop();
	}

	public void func_227861_a_(double x, double y, double z)
	{
	}

	public void func_227862_a_(float x, float y, float z)
	{
	}

	public void func_227863_a_(Quaternion rotation)
	{
	}

	public MatrixStack.Entry func_227866_c_()
	{
		return stack.peek();
	}

	public static final class Entry
	{
		private final Matrix4f matrix = new Matrix4f();

		public Matrix4f func_227870_a_()
		{
			return matrix;
		}
	}
}
