/*
 * Serves as the shared base for storage blocks that carry a storage LEVEL in their state,
 * defaulting to NORMAL. When such a block is replaced by a different block, its tile's extra drops
 * are collected and scattered, and more than ten of them are packed into one bundle entity. The
 * loot drops gain the level's progression items when the entity found in the loot context passes
 * its func_225608_bj_ check. Block events go to the tile, and the comparator value comes from
 * CapabilityHelper.
 */
package dallelin.multistorage.common.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

import dallelin.core.common.CapabilityHelper;
import dallelin.multistorage.common.entity.EntityMultiStackBundle;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.tileentity.IStorageBase;

public abstract class BlockStorageBase extends BlockTexturedBase implements IStorageLevel
{
	public BlockStorageBase(AbstractBlock.Properties properties)
	{
		super(properties);
		// Every subclass starts with LEVEL at NORMAL until placement sets another value.
		this.func_180632_j(this.func_176223_P().func_206870_a(LEVEL, EnumStorageLevel.NORMAL));
	}

	@Override
	protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder)
	{
		super.func_206840_a(builder);
		builder.func_206894_a(LEVEL);
	}

	@Override
	public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving) // onReplaced
	{
		// Extra drops are released only when the block type really changes and the block is not
		// being moved. A state change on the same block keeps the contents.
		if (!isMoving && state.func_177230_c() != newState.func_177230_c())
		{
			TileEntity tile = world.func_175625_s(pos);

			if (tile instanceof IStorageBase)
			{
				List<ItemStack> drops = new ArrayList<>();
				((IStorageBase) tile).addExtraDrops(drops);

				// Eleven or more stacks go into a single EntityMultiStackBundle at the block's
				// centre rather than being spilled one by one.
				if (drops.size() > 10)
				{
					Vector3d center = Vector3d.func_237489_a_(pos);
					world.func_217376_c(new EntityMultiStackBundle(world, center.field_72450_a, center.field_72448_b, center.field_72449_c, drops));
				}
				else
				{
					drops.forEach(stack -> InventoryHelper.func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), stack));
				}
			}
		}

		// The superclass runs only after the tile has been read for its drops.
		super.func_196243_a(state, world, pos, newState, isMoving);
	}

	@Override
	public boolean func_189539_a(BlockState state, World world, BlockPos pos, int id, int param) // eventReceived
	{
		// Block events carry the tiles' player counts, so they are handed on to the tile.
		TileEntity tile = world.func_175625_s(pos);
		return tile != null && tile.func_145842_c(id, param);
	}

	@Override
	public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) // getDrops
	{
		List<ItemStack> drops = super.func_220076_a(state, builder);

		drops.forEach(stack -> {
			if (stack.func_77973_b() instanceof ItemBlockStorage)
			{
				ItemBlockStorage.getStorageLevel(stack);
			}
		});

		if (state.func_177230_c() instanceof BlockStorageBase)
		{
			// Progression drops are added only when the loot context holds an entity whose
			// func_225608_bj_ check is true, and empty stacks are skipped.
			Entity entity = builder.func_216019_b(LootParameters.field_216281_a);

			if (entity != null && entity.func_225608_bj_())
			{
				this.getStorageLevel(state).getProgressionDrops().forEach(stack -> {
					if (!stack.func_190926_b()) drops.add(stack);
				});
			}
		}

		return drops;
	}

	@Override
	public boolean func_149740_M(BlockState state) // hasComparatorInputOverride
	{
		// Every storage block feeds comparators, and the value is read from
		// CapabilityHelper.COMPARATOR at the block's position.
		return true;
	}

	@Override
	public int func_180641_l(BlockState state, World world, BlockPos pos) // getComparatorInputOverride
	{
		return CapabilityHelper.COMPARATOR.getInputOverride(world, pos);
	}
}
