/*
 * Block for the assembler, which owns a TileEntityAssembler. On the server, a right click opens
 * its screen through a container provider built around the tile. When the block is replaced by a
 * different block, the tile's real items drop at its position. getTile guards both paths against a
 * missing tile or one of another type.
 */
package dallelin.multistorage.common.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

import dallelin.core.common.Function;
import dallelin.multistorage.common.inventory.ContainerProviders;
import dallelin.multistorage.common.tileentity.TileEntityAssembler;

/**
 * The assembler: a plain block whose tile crafts the textured storage blocks and upgrades.
 */
public class BlockAssembler extends Block
{
	/**
	 * Uses the textured blocks' default properties but does not extend BlockTexturedBase, so the
	 * block takes no light or translucency from materials.
	 */
	public BlockAssembler() { super(BlockTexturedBase.getDefaultSettings()); }

	@Override
	public boolean hasTileEntity(BlockState state) { return true; }

	@Override
	public TileEntity createTileEntity(BlockState state, IBlockReader world) { return new TileEntityAssembler(); }

	private TileEntityAssembler getTile(IBlockReader world, BlockPos pos)
	{
		TileEntity tile = world.func_175625_s(pos);
		// Null when the position holds no tile or a tile of another type; callers then skip their
		// work.
		return tile instanceof TileEntityAssembler ? (TileEntityAssembler) tile : null;
	}

	@Override
	public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit)
	{
		// Only the server opens the screen, but both sides return SUCCESS.
		if (!world.field_72995_K)
		{
			TileEntityAssembler tile = getTile(world, pos);
			// The cast holds because only the server side reaches this line, where the player is a
			// ServerPlayerEntity.
			if (tile != null) NetworkHooks.openGui((ServerPlayerEntity) player, new ContainerProviders.Assembler(tile), pos);
		}

		return ActionResultType.SUCCESS;
	}

	@Override
	public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving) // onReplaced
	{
		// The real items spill when the block goes; templates and the preview are not real.
		TileEntityAssembler tile = getTile(world, pos);

		// Drops only when the block really changes. A move, or a state change of the same block,
		// keeps the tile and its items, so spilling them then would duplicate them.
		if (tile != null && !isMoving && state.func_177230_c() != newState.func_177230_c())
		{
			List<ItemStack> drops = new ArrayList<>();
			tile.addDrops(drops);
			drops.forEach(stack -> Function.dropItem(world, pos, stack));
		}

		// The super call comes after the drops, because it may remove the tile that holds them.
		super.func_196243_a(state, world, pos, newState, isMoving);
	}
}
