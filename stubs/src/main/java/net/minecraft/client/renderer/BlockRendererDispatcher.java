// Stand-in for Minecraft 1.16.5 (block renderer: model shapes; drawing does nothing)
package net.minecraft.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.world.IBlockDisplayReader;
import net.minecraftforge.client.model.data.IModelData;

public class BlockRendererDispatcher
{
	private final BlockModelShapes shapes = new BlockModelShapes();

	// Stand-in host: each model asked to be drawn, for a run to see
	public final List<Drawn> drawn = new ArrayList<>();

	public BlockModelShapes func_175023_a()
	{
		return shapes;
	}

	// Forge; records the request and reports that nothing was drawn.
	public boolean renderModel(BlockState state, BlockPos pos, IBlockDisplayReader world, MatrixStack matrixStack, IVertexBuilder buffer, boolean checkSides, Random rand, IModelData modelData)
	{
		drawn.add(new Drawn(state, modelData, matrixStack.func_227866_c_().func_227870_a_().func_226601_d_()));
		return false;
	}

	public record Drawn(BlockState state, IModelData modelData, Matrix4f pose)
	{
	}
}
