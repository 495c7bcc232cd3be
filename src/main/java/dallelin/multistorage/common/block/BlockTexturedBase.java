/*
 * Base for blocks that take their light emission, light opacity and see-through behaviour from the
 * materials stored in their tile. Each query looks up the tile at the position and asks
 * TileHelper. Without an ITexturedTile, or when the helper gives no translucency answer, the
 * block's own default is used. After the materials change, updateLighting must be called so the
 * light engine recomputes the position.
 */
package dallelin.multistorage.common.block;

import java.util.Optional;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

import dallelin.core.common.IColored;
import dallelin.multistorage.common.misc.TileHelper;
import dallelin.multistorage.common.tileentity.ITexturedTile;

/**
 * Base for blocks whose tile is textured by materials. The materials also give the block's light
 * and whether light passes through it.
 */
public abstract class BlockTexturedBase extends Block implements IColored
{
	public BlockTexturedBase(AbstractBlock.Properties properties)
	{
		super(properties);
	}

	/**
	 * A new Properties object on each call, so callers may chain their own settings. Not solid, as
	 * materials may be see-through.
	 */
	public static AbstractBlock.Properties getDefaultSettings()
	{
		return AbstractBlock.Properties.func_200945_a(Material.field_151575_d).func_200948_a(2.5F, 2.5F).func_226896_b_();
	}

	@Override
	public boolean hasTileEntity(BlockState state)
	{
		return true;
	}

	@Override
	public int getLightValue(BlockState state, IBlockReader world, BlockPos pos)
	{
		final TileEntity tile = world.func_175625_s(pos);
		// The tile is looked up on every query, so a position whose tile is not there yet falls
		// back to the block's own value.
		return tile instanceof ITexturedTile ? TileHelper.getLightValue((ITexturedTile) tile) : super.getLightValue(state, world, pos);
	}

	@Override
	public int func_200011_d(BlockState state, IBlockReader world, BlockPos pos)
	{
		// A translucent material lets all light through (0) and an opaque one stops it (15); an
		// empty answer keeps the default.
		return isTranslucent(world, pos).map(translucent -> translucent ? 0 : 15).orElseGet(() -> super.func_200011_d(state, world, pos));
	}

	@Override
	public boolean func_200123_i(BlockState state, IBlockReader world, BlockPos pos)
	{
		// The same translucency answer is returned as it is, with the default when it is empty.
		return isTranslucent(world, pos).orElseGet(() -> super.func_200123_i(state, world, pos));
	}

	// Empty without a textured tile or its materials, so the block's default stays
	private static Optional<Boolean> isTranslucent(IBlockReader world, BlockPos pos)
	{
		final TileEntity tile = world.func_175625_s(pos);
		return tile instanceof ITexturedTile ? TileHelper.isTranslucent((ITexturedTile) tile) : Optional.empty();
	}

	/**
	 * Has the light engine recheck the block after the tile's materials changed.
	 */
	public void updateLighting(BlockState state, World world, BlockPos pos, TileEntity tile)
	{
		// Does nothing unless the tile is textured, for example when null is passed because the
		// tile is gone.
		if (tile instanceof ITexturedTile) world.func_72863_F().func_212863_j_().func_215568_a(pos);
	}
}
