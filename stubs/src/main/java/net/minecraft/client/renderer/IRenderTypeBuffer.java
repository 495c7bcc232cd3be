// Stand-in for Minecraft 1.16.5 (vertex buffers per render type)
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;

public interface IRenderTypeBuffer
{
	IVertexBuilder getBuffer(RenderType type);

	// Nothing is drawn, so it gives no builder and has nothing to finish.
	public static class Impl implements IRenderTypeBuffer
	{
		@Override
		public IVertexBuilder getBuffer(RenderType type)
		{
			return null;
		}

		// finish
		public void func_228461_a_()
		{
		}
	}
}
