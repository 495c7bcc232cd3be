// Stand-in for Forge 36 (posted before the block outline is drawn)
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.eventbus.api.Event;

/**
 * This event cannot be canceled here, while Forge's is cancelable so a handler can skip the
 * outline.
 */
public class DrawHighlightEvent extends Event
{
	private final ActiveRenderInfo info;
	private final RayTraceResult target;
	private final float partialTicks;
	private final MatrixStack matrix;
	private final IRenderTypeBuffer buffers;

	public DrawHighlightEvent(ActiveRenderInfo info, RayTraceResult target, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffers)
	{
		this.info = info;
		this.target = target;
		this.partialTicks = partialTicks;
		this.matrix = matrix;
		this.buffers = buffers;
	}

	public ActiveRenderInfo getInfo()
	{
		return info;
	}

	public RayTraceResult getTarget()
	{
		return target;
	}

	public float getPartialTicks()
	{
		return partialTicks;
	}

	public MatrixStack getMatrix()
	{
		return matrix;
	}

	public IRenderTypeBuffer getBuffers()
	{
		return buffers;
	}

	public static class HighlightBlock extends DrawHighlightEvent
	{
		public HighlightBlock(ActiveRenderInfo info, BlockRayTraceResult target, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffers)
		{
			super(info, target, partialTicks, matrix, buffers);
		}

		@Override
		public BlockRayTraceResult getTarget()
		{
			return (BlockRayTraceResult) super.getTarget();
		}
	}
}
