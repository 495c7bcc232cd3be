/*
 * Gives blocks a storage level in their state and a one-step upgrade that keeps the tile's
 * contents. setStorageLevel checks the requested level against the maximum and the current level
 * before changing anything. On the server, it rebuilds the tile from the tile's own saved data
 * plus the new level name.
 */
package dallelin.multistorage.common.block;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.state.EnumProperty;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import dallelin.core.common.Function;

/**
 * A block with a storage level in its state.
 */
public interface IStorageLevel
{
	EnumProperty<EnumStorageLevel> LEVEL = EnumProperty.func_177709_a("level", EnumStorageLevel.class);

	default EnumStorageLevel getMaxStorageLevel()
	{
		// Blocks stop at UPGRADE2 unless they override this, so reaching UPGRADE3 needs an
		// override.
		return EnumStorageLevel.UPGRADE2;
	}

	default EnumStorageLevel getStorageLevel(BlockState state)
	{
		return state.func_177229_b(LEVEL);
	}

	/**
	 * Raises the block by one level. The client only computes the result; the server saves the
	 * tile, changes the state and loads the tile back at the new level, so its inventory grows and
	 * keeps its contents.
	 */
	default UpgradeResult setStorageLevel(BlockState state, World world, BlockPos pos, EnumStorageLevel level)
	{
		// The checks run in this order, so a level above the maximum is TOO_HIGH even when it
		// would also skip. From NORMAL with maximum UPGRADE2: UPGRADE3 gives TOO_HIGH, UPGRADE2
		// gives SKIPPED and UPGRADE1 gives SUCCESS.
		final int current = this.getStorageLevel(state).ordinal();

		if (level.ordinal() > this.getMaxStorageLevel().ordinal()) return UpgradeResult.TOO_HIGH;
		if (level.ordinal() == current) return UpgradeResult.SAME_LEVEL;
		if (level.ordinal() < current) return UpgradeResult.TOO_LOW;
		if (level.ordinal() > current + 1) return UpgradeResult.SKIPPED;

		if (!world.field_72995_K)
		{
			final CompoundNBT nbtTag = new CompoundNBT();
			TileEntity tile = world.func_175625_s(pos);
			// Saved before the state changes; without a tile, the data holds only the level.
			if (tile != null) tile.func_189515_b(nbtTag);

			state = state.func_206870_a(LEVEL, level);
			world.func_175656_a(pos, state);
			// The new level name is written into the saved data, so the reload sees the new level
			// rather than the saved old one.
			nbtTag.func_74778_a("storage_level", level.func_176610_l());
			// Fetched again because the state change may have replaced the tile.
			tile = world.func_175625_s(pos);

			if (tile != null)
			{
				// Loads the old contents into the tile at the new state, then sends the result to
				// clients.
				tile.func_230337_a_(state, nbtTag);
				Function.syncTile(tile);
			}
		}

		return UpgradeResult.SUCCESS;
	}

	enum UpgradeResult
	{
		SUCCESS,
		/** Above the block's maximum level. */
		TOO_HIGH,
		/** Below the block's current level. */
		TOO_LOW,
		SAME_LEVEL,
		/** More than one level above the current one; upgrades go one level at a time. */
		SKIPPED
	}
}
