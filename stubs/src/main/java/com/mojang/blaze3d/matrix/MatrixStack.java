// Stand-in for Mojang's blaze3d (the pose stack)
package com.mojang.blaze3d.matrix;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Quaternion;

// Keeps the pose matrix; the normal matrix is left out, since nothing is drawn.
public class MatrixStack
{
	private final Deque<MatrixStack.Entry> stack = new ArrayDeque<>();

	public MatrixStack()
	{
		stack.push(new MatrixStack.Entry(Matrix4f.func_226593_a_(1F, 1F, 1F))); // the identity
	}

	public void func_227860_a_()
	{
		stack.push(new MatrixStack.Entry(stack.peek().matrix.func_226601_d_()));
	}

	public void func_227865_b_()
	{
		// Throws instead of popping the last entry; Minecraft's MatrixStack pops it without this
		// check.
		if (stack.size() == 1) throw new IllegalStateException("MatrixStack popped more often than pushed");
		stack.pop();
	}

	public void func_227861_a_(double x, double y, double z)
	{
		stack.peek().matrix.func_226595_a_(Matrix4f.func_226599_b_((float) x, (float) y, (float) z));
	}

	public void func_227862_a_(float x, float y, float z)
	{
		stack.peek().matrix.func_226595_a_(Matrix4f.func_226593_a_(x, y, z));
	}

	public void func_227863_a_(Quaternion rotation)
	{
		stack.peek().matrix.func_226595_a_(new Matrix4f(rotation));
	}

	public MatrixStack.Entry func_227866_c_()
	{
		return stack.peek();
	}

	public static final class Entry
	{
		private final Matrix4f matrix;

		private Entry(Matrix4f matrix)
		{
			this.matrix = matrix;
		}

		public Matrix4f func_227870_a_()
		{
			return matrix;
		}
	}
}
