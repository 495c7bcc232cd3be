// Stand-in for Minecraft 1.16.5 (block renderer: model shapes; drawing does nothing)
package net.minecraft.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockDisplayReader;
import net.minecraftforge.client.model.data.IModelData;

public class BlockRendererDispatcher
{
	private final BlockModelShapes shapes = new BlockModelShapes();

	public BlockModelShapes func_175023_a()
	{
		return shapes;
	}

	// Forge; reports that nothing was drawn.
	public boolean renderModel(BlockState state, BlockPos pos, IBlockDisplayReader world, MatrixStack matrixStack, IVertexBuilder buffer, boolean checkSides, Random rand, IModelData modelData)
	{
		return false;
	}
}
