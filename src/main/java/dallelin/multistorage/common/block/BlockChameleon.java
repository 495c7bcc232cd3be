package dallelin.multistorage.common.block;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.network.NetworkHooks;

import dallelin.core.common.IColored;
import dallelin.multistorage.common.inventory.ContainerProviders;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;

/**
 * Block that copies another block: most queries are forwarded to the tile's cloned state at the
 * cloned position. Each forwarded call goes through performOperation, so a nested call for the
 * same action gets the fallback instead of recursing.
 */
public class BlockChameleon extends BlockStorageBase
{
	/**
	 * Fallback shape when the clone cannot be asked: a cube from 4.5 to 11.5 on each axis of the
	 * 16-unit block, 7 units wide and centred.
	 */
	private static final VoxelShape SHAPE = Block.func_208617_a(4.5D, 4.5D, 4.5D, 11.5D, 11.5D, 11.5D);

	public BlockChameleon()
	{
		// The solidity predicate asks the clone; with no tile, a chameleon clone or a repeated
		// call it yields false. The last predicate always yields false.
		super(getDefaultSettings()
				.func_200948_a(2.5F, 5.0F)
				.func_235828_a_((state, world, pos) -> performOperation(EnumAction.IS_SOLID, false, world, pos, (tile) -> tile.getClonedState().func_200015_d(world, tile.getClonedPos())))
				.func_235847_c_((state, world, pos) -> false));
	}

	@Override
	public TileEntity createTileEntity(BlockState state, IBlockReader world)
	{
		// The tile's storage level comes from the state's LEVEL, which placement sets from the
		// item.
		return new TileEntityChameleon(state.func_177229_b(IStorageLevel.LEVEL));
	}

	/**
	 * Null when there is no tile or it is another type; every caller falls back on null.
	 */
	private static TileEntityChameleon getTile(IBlockReader world, final BlockPos pos)
	{
		final TileEntity tile = world.func_175625_s(pos);
		return (tile instanceof TileEntityChameleon) ? (TileEntityChameleon)tile : null;
	}

	@Override
    public SoundType getSoundType(final BlockState state, final IWorldReader world, final BlockPos pos, final Entity entity)
	{
		// Fallback is the parent's sound type.
		return performOperation(EnumAction.SOUND, super.getSoundType(state, world, pos, entity), world, pos, (tile) -> tile.getClonedState().getSoundType(world, tile.getClonedPos(), entity));
	}

	/**
	 * Each shape query uses its own action, so a SHAPE call in progress does not block a
	 * COLLISION_SHAPE call on the same tile; all fall back to SHAPE.
	 */
	@Override
	public VoxelShape func_220053_a(final BlockState state, final IBlockReader world, final BlockPos pos, final ISelectionContext context)
	{
		return performOperation(EnumAction.SHAPE, SHAPE, world, pos, (tile) -> tile.getClonedState().func_215700_a(world, tile.getClonedPos(), context));
	}

    @Override
	public VoxelShape func_220071_b(final BlockState state, final IBlockReader world, final BlockPos pos, final ISelectionContext context)
    {
    	return performOperation(EnumAction.COLLISION_SHAPE, SHAPE, world, pos, (tile) -> tile.getClonedState().func_215685_b(world, tile.getClonedPos(), context));
    }

    @Override
	public VoxelShape func_199600_g(final BlockState state, final IBlockReader world, final BlockPos pos)
    {
    	return performOperation(EnumAction.INTERACTION_SHAPE, SHAPE, world, pos, (tile) -> tile.getClonedState().func_235777_m_(world, tile.getClonedPos()));
    }

    @Override
	public VoxelShape func_230335_e_(final BlockState state, final IBlockReader world, final BlockPos pos)
    {
    	return performOperation(EnumAction.SUPPORT_SHAPE, SHAPE, world, pos, (tile) -> tile.getClonedState().func_196952_d(world, tile.getClonedPos()));
    }

    @Override
	public VoxelShape func_196247_c(final BlockState state, final IBlockReader world, final BlockPos pos)
    {
    	return performOperation(EnumAction.RENDER_SHAPE, SHAPE, world, pos, (tile) -> tile.getClonedState().func_196951_e(world, tile.getClonedPos()));
    }

	@Override
	public VoxelShape func_230322_a_(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context)
	{
		return performOperation(EnumAction.VISUAL_SHAPE, SHAPE, world, pos, (tile) -> tile.getClonedState().func_199611_f(world, tile.getClonedPos(), context));
	}

	@Override
	public void func_196270_a(BlockState state, World world, BlockPos pos, PlayerEntity player)
	{
		// No fallback; a blocked or throwing forward simply does nothing.
		performOperation(EnumAction.LEFT_CLICK, world, pos, (tile) -> tile.getClonedState().func_196942_a(world, tile.getClonedPos(), player));
	}

	@Override
	public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit)
	{
		final TileEntityChameleon tile = getTile(world, pos);

		if (tile != null)
		{
			final BlockState cloneState = tile.getClonedState();
			// Forward only with a clone set that is not another chameleon, unless the player
			// sneaks with an empty hand; that case opens the GUI instead.
			if (cloneState != null && (!player.func_225608_bj_() || !player.func_184586_b(hand).func_190926_b()) && !(cloneState.func_177230_c() instanceof BlockChameleon))
			{
				final BlockPos clonedPos = tile.getClonedPos();
				// Moves the hit from this block onto the clone: a hit at (10.3, 64.7, -5.2) on
				// (10, 64, -6) with the clone at (12, 64, -6) becomes (12.3, 64.7, -5.2).
				final Vector3d clonedHitVec = hit.func_216347_e().func_178786_a(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()).func_72441_c(clonedPos.func_177958_n(), clonedPos.func_177956_o(), clonedPos.func_177952_p());
				// PASS is returned when the guard blocks or the clone throws; the original hit
				// side is kept.
				return performOperation(EnumAction.RIGHT_CLICK, ActionResultType.PASS, tile, () -> cloneState.func_227031_a_(world, player, hand, new BlockRayTraceResult(clonedHitVec, hit.func_216354_b(), tile.getClonedPos(), false)));
			}
			else if (!world.func_201670_d())
			{
				NetworkHooks.openGui(((ServerPlayerEntity)player), new ContainerProviders.Chameleon(tile), pos);
			}
		}

		// Reached whenever nothing was forwarded, including when there is no tile, so the click is
		// still consumed.
		return ActionResultType.SUCCESS;
	}

	@Override
	public BlockState func_196258_a(BlockItemUseContext context)
	{
		BlockState state = super.func_196258_a(context);

		if (state!=null)
		{
			final ItemStack stack = context.func_195996_i();
			if (!stack.func_190926_b() && stack.func_77973_b() instanceof ItemBlockStorage)
				state = state.func_206870_a(IStorageLevel.LEVEL, ItemBlockStorage.getStorageLevel(stack));
			else
				state = state.func_206870_a(IStorageLevel.LEVEL, EnumStorageLevel.NORMAL);

			// With no player or a sneaking player, the clicked face is recorded for this position
			// so the placed tile clones the block clicked against.
			if (context.func_195999_j() == null || context.func_195999_j().func_225608_bj_())
				PLACEMENT_CACHE.put(context.func_195995_a(), context.func_196000_l());
		}

		return state;
	}

	/**
	 * Entries expire two seconds after writing, so a recorded face only reaches the placement that
	 * follows right after.
	 */
	private static final Cache<BlockPos, Direction> PLACEMENT_CACHE = CacheBuilder.newBuilder().expireAfterWrite(2, TimeUnit.SECONDS).build();

	@Override
	public void func_180633_a(World world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack)
	{
		final TileEntityChameleon tile = getTile(world, pos);

		if (tile != null)
		{
			final Direction face = PLACEMENT_CACHE.getIfPresent(pos);
			// Steps back against the recorded face onto the clicked block; with no recorded face
			// the tile points at its own position.
			tile.setClonedPos(face!=null ? pos.func_177972_a(face.func_176734_d()) : pos);
		}
	}

	@Override
	public BlockState rotate(BlockState state, final IWorld accessor, BlockPos pos, Rotation rotation)
	{
		// The accessor is cast to World; any other accessor throws inside the guard, which
		// swallows it, and no rotation happens.
		performOperation(EnumAction.ROTATE, accessor, pos, (tile) ->
		{
			final World world = (World)accessor;
			final BlockState clonedState = tile.getClonedState();
			final BlockPos clonedPos = tile.getClonedPos();

			final BlockState result = clonedState.rotate(world, clonedPos, rotation);
    		// Writes to the world only when rotation changed the clone and differs from what is
    		// already at the cloned position.
    		if (result != clonedState)
			{
				if (result != world.func_180495_p(clonedPos))
				{
					world.captureBlockSnapshots = false;
					world.func_180501_a(clonedPos, result, 3);
				}

				result.func_215697_a(world, clonedPos, result.func_177230_c(), clonedPos, false);
			}
		});

		// This block's own state is never rotated.
		return state;
	}

	@Override
	public boolean func_149740_M(BlockState state)
	{
		return false;
	}

	@Override
    public float getEnchantPowerBonus(BlockState state, IWorldReader world, BlockPos pos)
    {
		return performOperation(EnumAction.ENCHANT, 0F, world, pos, (tile) -> tile.getClonedState().getEnchantPowerBonus(world, tile.getClonedPos()));
    }

	@Override
	public int func_200011_d(BlockState state, IBlockReader world, BlockPos pos)
	{
		return performOperation(EnumAction.OPACITY, 0, world, pos, (tile) -> tile.getClonedState().func_200016_a(world, tile.getClonedPos()));
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public int getColorFor(IColored.Data data, int index)
	{
		// White when there is no world or position, or the clone cannot be asked.
		int result = 0xFFFFFF;
		if (data.world != null && data.pos != null)
			result = performOperation(EnumAction.COLOR, 0xFFFFFF, data.world, data.pos, (tile) -> Minecraft.func_71410_x().func_184125_al().func_228054_a_(tile.getClonedState(), data.world, tile.getClonedPos(), index));

		return result;
	}

	@Override
	public ItemStack getPickBlock(BlockState state, RayTraceResult target, IBlockReader world, BlockPos pos, PlayerEntity player)
	{
		// Held in a reference so the lambda can replace the parent's pick-block stack.
		AtomicReference<ItemStack> stack = new AtomicReference<>(super.getPickBlock(state, target, world, pos, player));

		// The clone is asked only with no player or when this player flag is false; otherwise the
		// parent's stack is kept.
		if (player == null || !player.field_71075_bZ.field_75098_d)
		{
			final TileEntityChameleon tile = getTile(world, pos);
			if (tile != null)
			{
				final BlockPos clonedPos = tile.getClonedPos();
				final Vector3d clonedHitVec = target.func_216347_e().func_178786_a(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()).func_72441_c(clonedPos.func_177958_n(), clonedPos.func_177956_o(), clonedPos.func_177952_p());
				// Non-block ray traces use DOWN as the side.
				final Direction side = (target instanceof BlockRayTraceResult) ? ((BlockRayTraceResult)target).func_216354_b() : Direction.DOWN;
				performOperation(EnumAction.PICK_BLOCK, tile, () -> stack.set(tile.getClonedState().getPickBlock(new BlockRayTraceResult(clonedHitVec, side, clonedPos, false), world, clonedPos, player)));
			}
		}

		return stack.get();
	}

	/**
	 * Registers the action as "active"
	 * @param action The action to start
	 * @param tile The tile to initiate the action on
	 * @return True if the provided tile is not null, not already reserved and not cloning another chameleon
	 */
	public static boolean startOperation(EnumAction action, TileEntityChameleon tile)
	{
		// Every true result must be paired with endOperation, or the action stays blocked on this
		// tile.
		if (tile != null && !tile.activeOperations.contains(action))
		{
			final BlockState state = tile.getClonedState();
			if (!(state.func_177230_c() instanceof BlockChameleon))
			{
				tile.activeOperations.add(action);
				return true;
			}
		}

		return false;
	}

	/**
	 * Flag "endOperation" after {@link #startOperation(EnumAction, TileEntityChameleon)} has returned true
	 * @param action The action to end
	 * @param tile The tile the action had been preformed on
	 */
	public static void endOperation(EnumAction action, TileEntityChameleon tile)
	{
		if (tile != null)
			tile.activeOperations.remove(action);
	}

	/**
	 * Flags the provided action for the tile in the provided world position for the duration of the provided action
	 * @param action The operation to preform
	 * @param fallback The value to provide in the event the action can not be preformed or fails
	 * @param world The provided world
	 * @param pos The provided position
	 * @param operation The action to preform
	 * @return The result of the action, otherwise the fallback
	 */
	public static <T> T performOperation(EnumAction action, T fallback, IBlockReader world, BlockPos pos, Function<TileEntityChameleon, T> operation)
	{
		// activeOperations holds the actions in progress on this tile; while one is present, a
		// nested call for it returns the fallback. A chameleon cloning a chameleon is never
		// followed.
		final TileEntityChameleon tile = getTile(world, pos);

		if (tile != null && !tile.activeOperations.contains(action))
		{
			final BlockState state = tile.getClonedState();
			if (!(state.func_177230_c() instanceof BlockChameleon))
			{
				tile.activeOperations.add(action);
				try
				{
					// A null result is returned as is; only a block or an exception yields the
					// fallback.
					return operation.apply(tile);
				}
				catch (Exception e)
				{
					// Do nothing
				}
				finally
				{
					// Released in finally, so a throwing operation does not leave the action
					// blocked.
					tile.activeOperations.remove(action);
				}
			}
		}

		return fallback;
	}

	/**
	 * Flags the provided action for the provided tile for the duration of the provided action
	 * @param action The operation to preform
	 * @param fallback The value to provide in the event the action can not be preformed or fails
	 * @param tile The provided tile
	 * @param operation The action to preform
	 * @return The result of the action, otherwise the fallback
	 */
	public static <T> T performOperation(EnumAction action, T fallback, TileEntityChameleon tile, Supplier<T> operation)
	{
		if (tile != null && !tile.activeOperations.contains(action))
		{
			final BlockState state = tile.getClonedState();
			if (!(state.func_177230_c() instanceof BlockChameleon))
			{
				tile.activeOperations.add(action);
				try
				{
					return operation.get();
				}
				catch (Exception e)
				{
					// Do nothing
				}
				finally
				{
					tile.activeOperations.remove(action);
				}
			}
		}

		return fallback;
	}

	/**
	 * Flags the correct action for the tile in the provided world position for the duration of the provided action
	 * @param action The operation to preform
	 * @param world The provided world
	 * @param pos The provided position
	 * @param operation The action to preform
	 */
	public static void performOperation(EnumAction action, IBlockReader world, BlockPos pos, Consumer<TileEntityChameleon> operation)
	{
		final TileEntityChameleon tile = getTile(world, pos);

		if (tile != null && !tile.activeOperations.contains(action))
		{
			final BlockState state = tile.getClonedState();
			if (!(state.func_177230_c() instanceof BlockChameleon))
			{
				tile.activeOperations.add(action);
				try
				{
					operation.accept(tile);
				}
				catch (Exception e)
				{
					// Do nothing
				}
				finally
				{
					tile.activeOperations.remove(action);
				}

			}
		}

	}

	/**
	 * Flags the provided action for the provided tile for the duration of the provided action
	 * @param action The operation to preform
	 * @param tile The provided tile
	 * @param operation The action to preform
	 */
	public static void performOperation(EnumAction action, TileEntityChameleon tile, Runnable operation)
	{
		if (tile != null && !tile.activeOperations.contains(action))
		{
			final BlockState state = tile.getClonedState();
			if (!(state.func_177230_c() instanceof BlockChameleon))
			{
				tile.activeOperations.add(action);
				try
				{
					operation.run();
				}
				catch (Exception e)
				{
					// Do nothing
				}
				finally
				{
					tile.activeOperations.remove(action);
				}
			}
		}
	}

	/**
	 * Each value guards one kind of forwarded call independently of the others.
	 */
	public enum EnumAction
	{
		IS_SOLID,
		SOUND,
		SHAPE,
		COLLISION_SHAPE,
		INTERACTION_SHAPE,
		SUPPORT_SHAPE,
		RENDER_SHAPE,
		VISUAL_SHAPE,
		LEFT_CLICK,
		RIGHT_CLICK,
		ROTATE,
		ENCHANT,
		OPACITY,
		COLOR,
		PICK_BLOCK,
		GET_MODEL_DATA,
		RENDER_TILEENTITY
	}
}
