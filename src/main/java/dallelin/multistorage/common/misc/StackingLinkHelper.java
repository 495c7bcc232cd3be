/*
 * Chooses a new VARIANT for the BlockStacking at pos from the variants of nearby stacking blocks.
 * The upper flag selects which side is checked: true means the blocks above, false the blocks
 * below. SINGLE, TOP, MIDDLE and BOTTOM are the possible variants, and an empty result means no
 * change. Neighbours that are not BlockStacking read as null, so they match none of the checks.
 */
package dallelin.multistorage.common.misc;

import java.util.Optional;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import dallelin.multistorage.common.block.BlockStacking;
import dallelin.multistorage.common.block.BlockStacking.EnumVariant;

public class StackingLinkHelper
{
	public static Optional<EnumVariant> changedLink(BlockState state, World world, BlockPos pos, boolean upper)
	{
		switch (state.func_177229_b(BlockStacking.VARIANT))
		{
			case SINGLE:
				if (upper)
				{
					EnumVariant variant = getVariant(world, pos.func_177984_a());

					// SINGLE becomes BOTTOM when the block above is SINGLE, or when it is BOTTOM
					// with a TOP two blocks up.
					if (variant == EnumVariant.SINGLE || variant == EnumVariant.BOTTOM && getVariant(world, pos.func_177981_b(2)) == EnumVariant.TOP)
						return Optional.of(EnumVariant.BOTTOM);
				}
				else
				{
					EnumVariant variant = getVariant(world, pos.func_177977_b());

					// The mirror of the upper case: the block below is SINGLE, or it is TOP with a
					// BOTTOM two blocks down.
					if (variant == EnumVariant.SINGLE || variant == EnumVariant.TOP && getVariant(world, pos.func_177979_c(2)) == EnumVariant.BOTTOM)
						return Optional.of(EnumVariant.TOP);
				}
				break;
			case TOP:
				if (upper)
				{
					// On the upper side, TOP becomes MIDDLE only if the block above is SINGLE and
					// the one below is BOTTOM. On the lower side it always returns SINGLE.
					if (getVariant(world, pos.func_177984_a()) == EnumVariant.SINGLE && getVariant(world, pos.func_177977_b()) == EnumVariant.BOTTOM)
						return Optional.of(EnumVariant.MIDDLE);
				}
				else
				{
					return Optional.of(EnumVariant.SINGLE);
				}
				break;
			case MIDDLE:
				// MIDDLE needs no neighbour check: upper gives TOP and lower gives BOTTOM.
				if (upper) return Optional.of(EnumVariant.TOP);
				return Optional.of(EnumVariant.BOTTOM);
			case BOTTOM:
				if (upper)
				{
					return Optional.of(EnumVariant.SINGLE);
				}
				else
				{
					// BOTTOM becomes MIDDLE on the lower side only with a TOP above and a SINGLE
					// below; on the upper side it always returns SINGLE.
					if (getVariant(world, pos.func_177984_a()) == EnumVariant.TOP && getVariant(world, pos.func_177977_b()) == EnumVariant.SINGLE)
						return Optional.of(EnumVariant.MIDDLE);
				}
				break;
		}

		return Optional.empty();
	}

	private static EnumVariant getVariant(World world, BlockPos pos)
	{
		BlockState state = world.func_180495_p(pos);
		return state.func_177230_c() instanceof BlockStacking ? state.func_177229_b(BlockStacking.VARIANT) : null;
	}
}
