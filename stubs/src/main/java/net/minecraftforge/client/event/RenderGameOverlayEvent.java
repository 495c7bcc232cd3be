// Stand-in for Forge 36 (HUD overlay events)
package net.minecraftforge.client.event;

import java.util.ArrayList;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraftforge.eventbus.api.Event;

public class RenderGameOverlayEvent extends Event
{
	/** The debug (F3) text: left and right columns, changed in place by handlers. */
	public static class Text extends RenderGameOverlayEvent
	{
		private final ArrayList<String> right;

		public Text(MatrixStack matrixStack, float partialTicks, ArrayList<String> left, ArrayList<String> right)
		{
			// The matrix stack, partial ticks and left column are ignored here, so unlike Forge
			// there is no getLeft.
			this.right = right;
		}

		public ArrayList<String> getRight()
		{
			return right;
		}
	}
}
