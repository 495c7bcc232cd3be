/*
 * A half-height storage block whose two halves can be stacked into one double block, each half
 * opening its own drawer. Placement picks a top or bottom half from where the player clicks, or
 * merges into an existing half of the same block as DOUBLE. On that merge, func_196253_a records
 * the old half's type on the tile, and func_180633_a reloads the tile as a double, keeps the
 * higher storage level and drops the progression items of the other. Right-click opens the chosen
 * half's container on the server only.
 */
package dallelin.multistorage.common.block;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.Property;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.state.properties.SlabType;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

import org.apache.commons.lang3.tuple.Pair;

import dallelin.core.common.Function;
import dallelin.core.common.IColored;
import dallelin.multistorage.common.inventory.ContainerProviders;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;

public class BlockJunkbox extends BlockStorageBase
{
	/**
	 * Reuses the vanilla slab property, so a state is BOTTOM, TOP or DOUBLE.
	 */
	public static final EnumProperty<SlabType> TYPE = BlockStateProperties.field_208145_at;
	/**
	 * Only horizontal values are allowed; the right-click check uses the side opposite this
	 * facing.
	 */
	public static final DirectionProperty FACING = DirectionProperty.func_177712_a("facing", Direction.Plane.HORIZONTAL);

	public BlockJunkbox()
	{
		super(getDefaultSettings());
	}

	@Override
	protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder)
	{
		super.func_206840_a(builder);
		// Added after the base class's properties, so every state also carries a facing and a half
		// type.
		builder.func_206894_a(new Property[]{FACING, TYPE});
	}

	@Override
	public TileEntity createTileEntity(BlockState state, IBlockReader world)
	{
		return new TileEntityJunkbox(state.func_177229_b(IStorageLevel.LEVEL));
	}

	private TileEntityJunkbox getTile(IBlockReader world, BlockPos pos)
	{
		final TileEntity tile = world.func_175625_s(pos);
		return (tile instanceof TileEntityJunkbox) ? (TileEntityJunkbox)tile : null;
	}

    /**
     * Box coordinates are in sixteenths of a block: the lower half spans y 0 to 8 and the upper
     * half spans y 8 to 16.
     */
    protected static final VoxelShape BOTTOM_SHAPE = Block.func_208617_a(0, 0, 0, 16, 8, 16);
    protected static final VoxelShape TOP_SHAPE = Block.func_208617_a(0, 8, 0, 16, 16, 16);

	@Override
	public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context)
	{
		// A double block uses the full cube.
		switch (state.func_177229_b(TYPE))
		{
		case DOUBLE:
			return VoxelShapes.func_197868_b();
		case TOP:
			return TOP_SHAPE;
		default:
			return BOTTOM_SHAPE;
		}
	}

	@Override
	public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit)
	{
		final Direction sideHit = hit.func_216354_b();

		// Top and bottom faces always open; of the side faces only the one opposite FACING
		// does. Both sides pass on the others.
		if (sideHit.func_176740_k() != Direction.Axis.Y && sideHit != state.func_177229_b(FACING).func_176734_d())
			return ActionResultType.PASS;

		if (!world.field_72995_K)
		{
			final TileEntityJunkbox tile = getTile(world, pos);

			if (tile != null)
			{
				// A lone half opens its own drawer; on a double the height above the block base
				// picks it: 64.7 on a block at y 64 gives 0.7, so upper; exactly 0.5 counts as lower.
				final SlabType type = state.func_177229_b(TYPE);
				final boolean upper = type == SlabType.DOUBLE ? hit.func_216347_e().field_72448_b - pos.func_177956_o() > 0.5D : type == SlabType.TOP;
				// Called before the GUI opens, with the chosen half.
				tile.preContainerOpen(player, upper);
				NetworkHooks.openGui(((ServerPlayerEntity)player), new ContainerProviders.Junkbox(tile, upper), (buf) ->
				{
					// Written in this order: the position, then the half flag.
					buf.func_179255_a(pos);
					buf.writeBoolean(upper);
				});
			}
		}

		return ActionResultType.SUCCESS;
	}

	@Override
	public BlockState func_196258_a(BlockItemUseContext context)
	{
		BlockState state = super.func_196258_a(context);

		if (state != null)
		{
			final BlockPos blockpos = context.func_195995_a();
			final BlockState existingState = context.func_195991_k().func_180495_p(blockpos);

			// Placing into an existing junkbox makes it DOUBLE and keeps that block's facing and
			// level. func_196253_a only allows this replacement for a non-double half.
			if (existingState.func_177230_c() == this)
				state = existingState.func_206870_a(TYPE, SlabType.DOUBLE);
			else
			{
				final Direction direction = context.func_196000_l();
				state = state.func_206870_a(TYPE, SlabType.BOTTOM);
				// Clicking the UP face gives BOTTOM and clicking the DOWN face gives TOP. On a
				// side face the height decides: a hit at 64.7 on a block at y 64 gives 0.7, so
				// TOP; 0.5 or less gives BOTTOM.
				state = (direction != Direction.DOWN && (direction == Direction.UP || !(context.func_221532_j().field_72448_b - blockpos.func_177956_o() > 0.5D))) ? state : state.func_206870_a(TYPE, SlabType.TOP);
			}

			// A double keeps the existing half's facing and level; the level from the new stack is
			// merged later in func_180633_a.
			if (state.func_177229_b(TYPE) != SlabType.DOUBLE)
			{
				state = state.func_206870_a(FACING, context.func_195992_f());

				final ItemStack stack = context.func_195996_i();
				if (!stack.func_190926_b() && stack.func_77973_b() instanceof ItemBlockStorage)
					state = state.func_206870_a(IStorageLevel.LEVEL, ItemBlockStorage.getStorageLevel(stack));
				else
					state = state.func_206870_a(IStorageLevel.LEVEL, EnumStorageLevel.NORMAL);
			}
		}

		return state;
	}

	@Override
	public boolean func_196253_a(BlockState state, BlockItemUseContext useContext)
	{
		final ItemStack itemstack = useContext.func_195996_i();
		final SlabType slabtype = state.func_177229_b(TYPE);

		if (slabtype != SlabType.DOUBLE && itemstack.func_77973_b() == this.func_199767_j())
		{
			// Stores the current half's type on the tile before the merge turns the state into
			// DOUBLE.
			final TileEntityJunkbox tile = getTile(useContext.func_195991_k(), useContext.func_195995_a());
			if (tile != null)
				tile.setCachedSlabType(slabtype);

			// When the click hit this block itself, replacement is allowed only toward the empty
			// half. On a BOTTOM half that is the top face, or a side face above the midpoint; a
			// TOP half is the mirror case. A placement aimed at a neighbouring block that lands in
			// this space is always allowed.
			if (useContext.func_196012_c())
			{
				final boolean upperHalf = useContext.func_221532_j().field_72448_b - useContext.func_195995_a().func_177956_o() > 0.5D;
				final Direction direction = useContext.func_196000_l();

				if (slabtype == SlabType.BOTTOM)
					return direction == Direction.UP || (upperHalf && direction.func_176740_k().func_176722_c());
				else
					return direction == Direction.DOWN || (!upperHalf && direction.func_176740_k().func_176722_c());
			}
			else
				return true;
		}
		else
			return false;
	}

	@Override
	public void func_180633_a(World world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack)
	{
		// Runs on the server only.
		if (world.func_201670_d())
			return;

		TileEntityJunkbox tile = getTile(world, pos);

		if (tile != null)
		{
			final SlabType slabType = state.func_177229_b(TYPE);
			if (slabType == SlabType.DOUBLE)
			{
				// Saves the tile's current data so it can be reloaded below as a double.
				final CompoundNBT nbtTag = new CompoundNBT();
				tile.func_189515_b(nbtTag);

				// Stacks that are not ItemBlockStorage count as NORMAL and change nothing.
				// Otherwise the higher ordinal wins and the losing level's progression drops are
				// spilled. For example, if the block's level has a lower ordinal than the stack's,
				// the block takes the stack's level and the block's old drops are spilled.
				final EnumStorageLevel stackLevel = (!stack.func_190926_b() && stack.func_77973_b() instanceof ItemBlockStorage) ? ItemBlockStorage.getStorageLevel(stack) : EnumStorageLevel.NORMAL;
				if (stackLevel != EnumStorageLevel.NORMAL)
				{
					final EnumStorageLevel blockLevel = state.func_177229_b(IStorageLevel.LEVEL);
					if (stackLevel.ordinal() > blockLevel.ordinal())
					{
						state = state.func_206870_a(IStorageLevel.LEVEL, stackLevel);
						world.func_175656_a(pos, state);
						// Overwrites the saved level so that reloading does not restore the old
						// one.
						nbtTag.func_74778_a("storage_level", stackLevel.func_176610_l());
						tile = getTile(world, pos);

						blockLevel.getProgressionDrops().forEach((drop) -> Function.dropItem(world, pos, drop));
					}
					else
						stackLevel.getProgressionDrops().forEach((drop) -> Function.dropItem(world, pos, drop));
				}

				if (tile == null)
					return;

				nbtTag.func_74757_a("double", true);
				// Reloads the tile from the saved data, now flagged as a double.
				tile.func_230337_a_(state, nbtTag);
			}

			// Runs for every placement, including a single half.
			tile.setTextureInfo(stack, slabType);
			Function.syncTile(tile);

			if (slabType == SlabType.DOUBLE)
				updateLighting(state, world, pos, tile);
		}
	}

	@Override
	public BlockState func_185499_a(BlockState state, Rotation rotation)
	{
		// Only the facing rotates; the half type is kept.
		return state.func_206870_a(FACING, rotation.func_185831_a(state.func_177229_b(FACING)));
	}

	@Override
	public EnumStorageLevel getMaxStorageLevel()
	{
		return EnumStorageLevel.UPGRADE3;
	}

	@Override
	public ItemStack func_185473_a(IBlockReader world, BlockPos pos, BlockState state)
	{
		TileEntityJunkbox tile = getTile(world, pos);
		if (tile != null)
		{
			final Pair<ItemStack, ItemStack> textureItems = tile.getTextureItems(state.func_177229_b(TYPE));
			// The textures for the state's half type and its storage level go into the picked
			// stack.
			return ItemBlockStorageTextured.createStack(this, textureItems.getLeft(), textureItems.getRight(), state.func_177229_b(IStorageLevel.LEVEL));
		}

		// Gives an empty stack when there is no junkbox tile at the position.
		return ItemStack.field_190927_a;
	}

	@Override
	public int getColorFor(IColored.Data data, int index)
	{
		// Tint indices 1 to 4 map to the tile's tints 0 to 3; every other index, or missing world
		// data, gives white.
		if (index > 0 && index < 5 && data.world != null && data.pos != null)
		{
			TileEntityJunkbox tile = getTile(data.world, data.pos);
			if (tile != null)
				return tile.getTint(index - 1);
		}

		return 0xFFFFFF;
	}
}
