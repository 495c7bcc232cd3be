/*
 * Gathers world helpers for player targeting, tile syncing, block placement, item drops and stack
 * comparison. BlockInfo takes a snapshot of a ray trace hit, with the block state read at that
 * moment.
 */
package dallelin.core.common;

import net.minecraft.block.BlockState;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;

public class Function
{
	/**
	 * The block the player looks at, within the block reach (4.5, or 5 in creative) plus
	 * extraReach. Never null: looking at nothing gives a miss result.
	 */
	public static BlockRayTraceResult rayTrace(PlayerEntity player, double extraReach, float partialTicks)
	{
		double reach = (player.field_71075_bZ.field_75098_d ? 5.0D : 4.5D) + extraReach;
		// The false argument leaves fluids out of the trace.
		RayTraceResult result = player.func_213324_a(reach, partialTicks, false);

		if (result instanceof BlockRayTraceResult) return (BlockRayTraceResult) result;
		Vector3d vec = result.func_216347_e();
		// A miss is rebuilt as a block miss at the end point, facing up, in the block that
		// contains that point; check its type before using its position.
		return BlockRayTraceResult.func_216352_a(vec, Direction.UP, new BlockPos(vec.field_72450_a, vec.field_72448_b, vec.field_72449_c));
	}

	/**
	 * Marks the tile dirty and sends its update packet to the clients; does nothing on a client.
	 */
	public static void syncTile(TileEntity tile)
	{
		World world = tile.func_145831_w();

		if (world != null && !world.field_72995_K)
		{
			BlockState state = world.func_180495_p(tile.func_174877_v());
			// Marking dirty comes first so the change is saved. The notify with the unchanged
			// state then sends the update to clients.
			tile.func_70296_d();
			world.func_184138_a(tile.func_174877_v(), state, state, 3);
		}
	}

	/**
	 * Sets the state; notify sends block updates to neighbours and clients (flags 3), otherwise
	 * to clients only (flags 2).
	 */
	public static boolean setBlock(IWorld world, BlockPos pos, BlockState state, boolean notify)
	{
		// Returns whether the world accepted the change.
		return world.func_180501_a(pos, state, notify ? 3 : 2);
	}

	/**
	 * Spawns the stack as an item entity at the block centre (server only).
	 */
	public static void dropItem(World world, BlockPos pos, ItemStack stack)
	{
		// Clients and empty stacks are skipped.
		if (world.field_72995_K || stack.func_190926_b()) return;
		world.func_217376_c(new ItemEntity(world, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, stack));
	}

	/**
	 * Same item and same NBT; the counts are not compared.
	 */
	public static boolean areItemStacksEqual(ItemStack a, ItemStack b)
	{
		// Two empty stacks are equal; an empty stack and a non-empty one never are.
		if (a.func_190926_b() || b.func_190926_b()) return a.func_190926_b() && b.func_190926_b();
		return a.func_77969_a(b) && ItemStack.func_77970_a(a, b);
	}

	/**
	 * The targeted block: state, position, hit face and hit vector.
	 */
	public static class BlockInfo
	{
		public final BlockState state;
		public final BlockPos pos;
		public final Direction face;
		public final Vector3d vec;

		public BlockInfo(World world, BlockRayTraceResult hit)
		{
			this.pos = hit.func_216350_a();
			this.face = hit.func_216354_b();
			this.vec = hit.func_216347_e();
			// The state is read once here, so later changes at pos are not reflected.
			this.state = world.func_180495_p(this.pos);
		}
	}
}
