// Stand-in for Forge 36 (HUD overlay events)
package net.minecraftforge.client.event;

import java.util.ArrayList;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraftforge.eventbus.api.Event;

public class RenderGameOverlayEvent extends Event
{
	private final MatrixStack matrixStack;
	private final float partialTicks;

	public RenderGameOverlayEvent(MatrixStack matrixStack, float partialTicks)
	{
		this.matrixStack = matrixStack;
		this.partialTicks = partialTicks;
	}

	public MatrixStack getMatrixStack()
	{
		return matrixStack;
	}

	public float getPartialTicks()
	{
		return partialTicks;
	}

	/** The debug (F3) text: left and right columns, changed in place by handlers. */
	public static class Text extends RenderGameOverlayEvent
	{
		private final ArrayList<String> left;
		private final ArrayList<String> right;

		public Text(MatrixStack matrixStack, float partialTicks, ArrayList<String> left, ArrayList<String> right)
		{
			super(matrixStack, partialTicks);
			this.left = left;
			this.right = right;
		}

		public ArrayList<String> getLeft()
		{
			return left;
		}

		public ArrayList<String> getRight()
		{
			return right;
		}
	}
}
