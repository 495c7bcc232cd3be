/*
 * Runs a queue-style storage block whose contents and settings live in a TileEntityQueue; each
 * hook finds that tile through getTile and skips any tile-specific work when it is absent. On
 * placement, func_196258_a takes LEVEL from an ItemBlockStorage stack, and func_180633_a copies
 * texture info from the placing stack onto the tile. func_185473_a builds a stack carrying both
 * the texture items and the level. Changes in the powered value go into tile.triggered and pass
 * tickRate() to the world, while func_225542_b_ forwards to tile.updateTick. When field_72995_K is
 * false, opening the block sends the queue list to the player before opening the container.
 */
package dallelin.multistorage.common.block;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.network.NetworkHooks;

import org.apache.commons.lang3.tuple.Pair;

import dallelin.core.common.CapabilityHelper;
import dallelin.core.common.Function;
import dallelin.core.common.IColored;
import dallelin.multistorage.common.inventory.ContainerProviders;
import dallelin.multistorage.common.inventory.InventoryQueue;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.network.NetworkHandler;
import dallelin.multistorage.common.network.PacketQueueChestSync;
import dallelin.multistorage.common.tileentity.TileEntityQueue;

public class BlockQueue extends BlockStorageBase
{
	public BlockQueue() { super(BlockStorageBase.getDefaultSettings()); }

	/**
	 * The tile's level comes from the state's LEVEL property, which func_196258_a sets from the
	 * placing stack.
	 */
	@Override
	public TileEntity createTileEntity(BlockState state, IBlockReader world) { return new TileEntityQueue(state.func_177229_b(IStorageLevel.LEVEL)); }

	/**
	 * Returns null for an empty position or for a tile of any other type.
	 */
	private TileEntityQueue getTile(IBlockReader world, BlockPos pos)
	{
		TileEntity tile = world.func_175625_s(pos);
		return tile instanceof TileEntityQueue ? (TileEntityQueue) tile : null;
	}

	@Override
	public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit)
	{
		if (!world.field_72995_K)
		{
			TileEntityQueue tile = getTile(world, pos);

			if (tile != null)
			{
				// Sent ahead of openGui, so the client holds the current queue order before the
				// container opens.
				NetworkHandler.sendToPlayer(new PacketQueueChestSync(pos, tile.getInventoryQueue().getQueueList()), (ServerPlayerEntity) player);
				NetworkHooks.openGui((ServerPlayerEntity) player, new ContainerProviders.Queue(tile), pos);
			}
		}

		// SUCCESS is returned whether or not a tile was found.
		return ActionResultType.SUCCESS;
	}

	@Override
	public BlockState func_196258_a(BlockItemUseContext context)
	{
		BlockState state = super.func_196258_a(context);

		if (state != null)
		{
			ItemStack stack = context.func_195996_i();
			// An empty or non-ItemBlockStorage stack places at NORMAL, so LEVEL is always set here
			// rather than left at the base state's value.
			state = !stack.func_190926_b() && stack.func_77973_b() instanceof ItemBlockStorage
						? state.func_206870_a(IStorageLevel.LEVEL, ItemBlockStorage.getStorageLevel(stack))
						: state.func_206870_a(IStorageLevel.LEVEL, EnumStorageLevel.NORMAL);
		}

		return state;
	}

	@Override
	public void func_180633_a(World world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack)
	{
		TileEntityQueue tile = getTile(world, pos);

		if (tile != null)
		{
			tile.setTextureInfo(stack);
			Function.syncTile(tile);
		}
	}

	@Override
	public void func_220069_a(BlockState state, World world, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving)
	{
		TileEntityQueue tile = getTile(world, pos);
		boolean powered = world.func_175640_z(pos);

		// Only a change reaches the tile; repeated neighbour updates with the same powered value
		// neither touch triggered nor call func_205360_a, whether the value rose or fell.
		if (tile != null && powered != tile.triggered)
		{
			tile.triggered = powered;
			world.func_205220_G_().func_205360_a(pos, this, tickRate());
		}

		super.func_220069_a(state, world, pos, block, fromPos, isMoving);
	}

	public int tickRate() { return 4; }

	@Override
	public void func_225542_b_(BlockState state, ServerWorld world, BlockPos pos, Random random)
	{
		TileEntityQueue tile = getTile(world, pos);
		if (tile != null) tile.updateTick();
		super.func_225542_b_(state, world, pos, random);
	}

	@Override
	public int func_180641_l(BlockState state, World world, BlockPos pos)
	{
		TileEntityQueue tile = getTile(world, pos);

		if (tile != null)
		{
			IInventory inventory = tile.getChest();
			if (inventory instanceof InventoryQueue)
			{
				ItemStack[] contents = ((InventoryQueue) inventory).getContents();
				int stackMax = inventory.func_70297_j_();
				int count = 0;
				float scale = 0.0f;

				for (ItemStack stack : contents)
				{
					if (!stack.func_190926_b())
					{
						// Each non-empty stack adds its fill fraction, using the smaller of the
						// inventory limit and the stack's own limit; 32 items under limits of 64
						// and 64 add 0.5.
						scale += ((float) stack.func_190916_E() / Math.min(stackMax, stack.func_77976_d()));
						++count;
					}
				}

				// Worked case: two such stacks sum to 1.0, and with getMaxSize 10, scale is 0.1
				// and scale*14 is 1.4; func_76141_d of that gives 1, plus 1 because count is above
				// zero, returning 2.
				scale /= ((InventoryQueue) inventory).getMaxSize();
				return MathHelper.func_76141_d(scale * 14.0f) + (count > 0 ? 1 : 0);
			}
		}

		// Reached when the tile is null or its chest is not an InventoryQueue.
		return CapabilityHelper.COMPARATOR.getInputOverride(tile);
	}

	// Tint 1 and 2 are the texture tints; 11-16 and 21-26 color the side markers of the two groups
	@OnlyIn(Dist.CLIENT)
	@Override
	public int getColorFor(IColored.Data data, int tintIndex)
	{
		if (tintIndex > 0 && tintIndex < 30 && data.world != null && data.pos != null)
		{
			TileEntityQueue tile = getTile(data.world, data.pos);

			if (tile != null)
			{
				// Tints 1 and 2 become 0 and 1 for getTint; the same decrement shifts 11-16 to
				// 10-15 and 21-26 to 20-25.
				if (--tintIndex == 0 || tintIndex == 1)
					return tile.getTint(tintIndex);

				// For example, 23 becomes 22, giving group 1 and side 2; inputs 3-9 give group -1
				// and 27-29 give side 6-8, and both are rejected below.
				int group = (tintIndex / 10) - 1;
				tintIndex %= 10;

				if (group >= 0 && tintIndex < 6)
				{
					// The wrapper's index for that side picks the color: values 0 and 5 differ
					// between the two groups, the other values up to 9 are fixed, and anything
					// else falls through to white.
					switch (tile.getSidedWrapper().getIndexes()[tintIndex])
					{
					case 0: return group == 0 ? 0x5555FF : 0xFFFF55;
					case 1: return 0x5555FF;
					case 2:
					case 3:
					case 4: return 0xFFFF55;
					case 5: return group == 0 ? 0xFFAA00 : 0x0000AA;
					case 6: return 0x0000AA;
					case 7:
					case 8:
					case 9: return 0xFFAA00;
					}
				}
			}
		}

		// White covers tint 0, tints of 30 and above, a missing world, pos or tile, and unmatched
		// indexes.
		return 0xFFFFFF;
	}

	@Override
	public EnumStorageLevel getMaxStorageLevel() { return EnumStorageLevel.UPGRADE1; }

	@Override
	public ItemStack func_185473_a(IBlockReader world, BlockPos pos, BlockState state)
	{
		TileEntityQueue tile = getTile(world, pos);

		if (tile != null)
		{
			Pair<ItemStack, ItemStack> textureItems = tile.getTextureItems();
			return ItemBlockStorageTextured.createStack(this, textureItems.getLeft(), textureItems.getRight(), state.func_177229_b(IStorageLevel.LEVEL));
		}

		// Without a tile, no textures or level can be read, so ItemStack.field_190927_a is
		// returned.
		return ItemStack.field_190927_a;
	}
}
