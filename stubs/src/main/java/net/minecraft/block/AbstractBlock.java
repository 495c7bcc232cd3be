// Stand-in for Minecraft 1.16.5 (per-state block behaviour; Block adds the rest)
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class AbstractBlock extends ForgeRegistryEntry<Block>
{
	protected final AbstractBlock.Properties properties;

	public AbstractBlock(AbstractBlock.Properties properties)
	{
		this.properties = properties;
	}

	public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context)
	{
		return VoxelShapes.func_197868_b();
	}

	public VoxelShape func_220071_b(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context)
	{
		return properties.material.func_76230_c() ? state.func_215700_a(world, pos, context) : VoxelShapes.func_197880_a();
	}

	public VoxelShape func_199600_g(BlockState state, IBlockReader world, BlockPos pos)
	{
		return VoxelShapes.func_197880_a();
	}

	public VoxelShape func_230335_e_(BlockState state, IBlockReader world, BlockPos pos)
	{
		return func_220071_b(state, world, pos, ISelectionContext.func_216377_a());
	}

	public VoxelShape func_196247_c(BlockState state, IBlockReader world, BlockPos pos)
	{
		return func_220053_a(state, world, pos, ISelectionContext.func_216377_a());
	}

	public VoxelShape func_230322_a_(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context)
	{
		return func_220071_b(state, world, pos, context);
	}

	public int func_200011_d(BlockState state, IBlockReader world, BlockPos pos)
	{
		// Where this test fails, Minecraft returns 1 unless skylight can pass down, and 0 only
		// then; this stub returns 0 in every such case.
		return state.func_200015_d(world, pos) ? 15 : 0;
	}

	// propagatesSkylightDown: any shape short of a full cube
	public boolean func_200123_i(BlockState state, IBlockReader world, BlockPos pos)
	{
		return !VoxelShapes.func_197868_b().equals(state.func_215700_a(world, pos, ISelectionContext.func_216377_a()));
	}

	// eventReceived: a plain block handles no block event
	public boolean func_189539_a(BlockState state, World world, BlockPos pos, int id, int param)
	{
		return false;
	}

	public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit)
	{
		return ActionResultType.PASS;
	}

	public void func_196270_a(BlockState state, World world, BlockPos pos, PlayerEntity player)
	{
	}

	// onReplaced: the world removes the tile afterwards when the block changes
	public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving)
	{
	}

	public void func_220069_a(BlockState state, World world, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving)
	{
	}

	public void func_225542_b_(BlockState state, ServerWorld world, BlockPos pos, Random rand)
	{
	}

	public boolean func_196253_a(BlockState state, BlockItemUseContext context)
	{
		return properties.material.func_76222_j() && (context.func_195996_i().func_190926_b() || context.func_195996_i().func_77973_b() != state.func_177230_c().func_199767_j());
	}

	public BlockState func_185499_a(BlockState state, Rotation rotation)
	{
		return state;
	}

	public boolean func_149740_M(BlockState state)
	{
		return false;
	}

	public int func_180641_l(BlockState state, World world, BlockPos pos)
	{
		return 0;
	}

	public SoundType getSoundType(BlockState state)
	{
		return properties.soundType;
	}

	public float func_208618_m()
	{
		return properties.slipperiness;
	}

	@FunctionalInterface
	public interface IPositionPredicate
	{
		boolean test(BlockState state, IBlockReader world, BlockPos pos);
	}

	public static class Properties
	{
		Material material;
		float slipperiness = 0.6F;
		SoundType soundType = SoundType.field_185851_d;
		boolean solid = true;
		AbstractBlock.IPositionPredicate isOpaque;

		private Properties(Material material)
		{
			this.material = material;
		}

		public static AbstractBlock.Properties func_200945_a(Material material)
		{
			return new AbstractBlock.Properties(material);
		}

		public AbstractBlock.Properties func_200948_a(float hardness, float resistance)
		{
			// Both arguments are ignored here, while Minecraft stores them as the block's hardness
			// and blast resistance.
			return this;
		}

		public AbstractBlock.Properties func_200943_b(float hardnessAndResistance)
		{
			return func_200948_a(hardnessAndResistance, hardnessAndResistance);
		}

		public AbstractBlock.Properties func_200947_a(SoundType soundType)
		{
			this.soundType = soundType;
			return this;
		}

		public AbstractBlock.Properties func_226896_b_()
		{
			this.solid = false;
			return this;
		}

		// The normal-cube (solidity) predicate
		public AbstractBlock.Properties func_235828_a_(AbstractBlock.IPositionPredicate predicate)
		{
			this.isOpaque = predicate;
			return this;
		}

		public AbstractBlock.Properties func_235847_c_(AbstractBlock.IPositionPredicate predicate)
		{
			// The predicate is dropped here, while Minecraft stores it in the properties for the
			// state to test later.
			return this;
		}
	}
}
