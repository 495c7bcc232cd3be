/*
 * Manages a vertical stack of up to three storage chests that act as one unit. Each block's
 * VARIANT records its part: single, top, middle or bottom. Placement picks the part and facing
 * from the block clicked against, and neighbour updates rework each variant as blocks come and go.
 * Opening, the selection shape and rotation all look across the linked parts. Every placed part
 * holds a TileEntityStackingChest, which carries the storage level from the state along with its
 * texture and tint data.
 */
package dallelin.multistorage.common.block;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

import org.apache.commons.lang3.tuple.Pair;

import dallelin.core.common.Function;
import dallelin.core.common.IColored;
import dallelin.core.common.ToolHelper;
import dallelin.multistorage.common.inventory.ContainerProviders;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.misc.StackingLinkHelper;
import dallelin.multistorage.common.tileentity.TileEntityStackingChest;

public class BlockStacking extends BlockStorageBase
{
	public static final DirectionProperty FACING = BlockStateProperties.field_208157_J;
	/**
	 * Position of this block within its stack; the placement, neighbour-update, shape, opening and
	 * rotation code all branch on it.
	 */
	public static final EnumProperty<EnumVariant> VARIANT = EnumProperty.func_177709_a("variant", EnumVariant.class);
	/**
	 * Shapes for joined parts extend past this block to cover the whole stack: SHAPE_DOUBLE_TOP
	 * runs from y -1 to 1 and so also covers the chest below it, while SHAPE_TRIPLE_TOP runs from
	 * -2 to 1.
	 */
	private static final VoxelShape SHAPE_DOUBLE_TOP = VoxelShapes.func_197873_a(0d, -1d, 0d, 1d, 1d, 1d);
	private static final VoxelShape SHAPE_DOUBLE_BOTTOM = VoxelShapes.func_197873_a(0d, 0d, 0d, 1d, 2d, 1d);
	private static final VoxelShape SHAPE_TRIPLE_TOP = VoxelShapes.func_197873_a(0d, -2d, 0d, 1d, 1d, 1d);
	private static final VoxelShape SHAPE_TRIPLE_MIDDLE = VoxelShapes.func_197873_a(0d, -1d, 0d, 1d, 2d, 1d);
	private static final VoxelShape SHAPE_TRIPLE_BOTTOM = VoxelShapes.func_197873_a(0d, 0d, 0d, 1d, 3d, 1d);

	public BlockStacking()
	{
		super(BlockStorageBase.getDefaultSettings());
	}

	@Override
	protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder)
	{
		super.func_206840_a(builder);
		builder.func_206894_a(FACING, VARIANT);
	}

	@Override
	public TileEntity createTileEntity(BlockState state, IBlockReader world)
	{
		// The tile takes the LEVEL already in the state, so the placement code must set LEVEL
		// before the tile is created.
		return new TileEntityStackingChest(state.func_177229_b(IStorageLevel.LEVEL));
	}

	private TileEntityStackingChest getTile(IBlockReader world, BlockPos pos)
	{
		TileEntity te = world.func_175625_s(pos);
		// Gives null when the position holds no tile or a tile of another type, so every caller
		// has to check for null.
		return te instanceof TileEntityStackingChest ? (TileEntityStackingChest) te : null;
	}

	@Override
	public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit)
	{
		// The wrench branch always returns before the GUI code, so a wrench click never opens the
		// chest.
		if (ToolHelper.isWrench(player.func_184614_ca()))
		{
			// Relinking happens only on a side face (axis not Y) and only when the player's
			// func_225608_bj_ check is false; otherwise the click gives FAIL.
			if (player != null && !player.func_225608_bj_() && hit.func_216354_b().func_176740_k() != Direction.Axis.Y)
			{
				// The boolean is true when the hit lies in the upper half of the block; for a
				// block at y 64, a hit at 64.7 gives 0.7 > 0.5. The block changes only if
				// StackingLinkHelper supplies a new variant.
				StackingLinkHelper.changedLink(state, world, pos, hit.func_216347_e().field_72448_b - pos.func_177956_o() > 0.5d)
						.ifPresent(newVariant -> {
							Function.setBlock(world, pos, state.func_206870_a(BlockStacking.VARIANT, newVariant), true);
						});

				return ActionResultType.SUCCESS;
			}

			return ActionResultType.FAIL;
		}

		// The GUI opens only where world.field_72995_K is false, yet both sides end up returning
		// SUCCESS.
		if (!world.field_72995_K)
		{
			Direction dir = hit.func_216354_b();

			// Side clicks are handled only on the front face; a click on any other side face
			// returns PASS. Top and bottom clicks go on to the checks below.
			if (dir.func_176740_k() != Direction.Axis.Y && dir != state.func_177229_b(BlockStacking.FACING).func_176734_d())
			{
				return ActionResultType.PASS;
			}

			BlockPos neighbor = pos.func_177972_a(state.func_177229_b(BlockStacking.FACING).func_176734_d());
			// The block in front of this part can stop the chest from opening.
			boolean hasBlockage = world.func_180495_p(neighbor).func_215686_e(world, neighbor);
			EnumVariant type = state.func_177229_b(VARIANT);

			// For a joined part, a blockage in front of any part of the stack stops it from
			// opening. Each part further away is checked only while nothing blocking has been
			// found yet.
			if (type != EnumVariant.SINGLE)
			{
				// "top" or "middle" also check the front of the parts below
				if (!hasBlockage && (type == EnumVariant.TOP || type == EnumVariant.MIDDLE))
				{
					hasBlockage = world.func_180495_p(neighbor.func_177977_b()).func_215686_e(world, neighbor.func_177977_b());

					if (!hasBlockage && type == EnumVariant.TOP)
					{
						// three high stack: check the front of its bottom part too
						BlockState twoBelowState = world.func_180495_p(pos.func_177979_c(2));

						if (twoBelowState.func_177230_c() instanceof BlockStacking)
						{
							EnumVariant twoBelowType = twoBelowState.func_177229_b(VARIANT);

							// A BOTTOM two below shows that this TOP caps a three-high stack,
							// since the part below it must then be the middle.
							if (twoBelowType == EnumVariant.BOTTOM)
							{
								hasBlockage = world.func_180495_p(neighbor.func_177979_c(2)).func_215686_e(world, neighbor.func_177979_c(2));
							}
						}
					}
				}

				// "bottom" or "middle" also check the front of the parts above
				if (!hasBlockage && (type == EnumVariant.BOTTOM || type == EnumVariant.MIDDLE))
				{
					hasBlockage = world.func_180495_p(neighbor.func_177984_a()).func_215686_e(world, neighbor.func_177984_a());

					if (!hasBlockage && type == EnumVariant.BOTTOM)
					{
						// three high stack: check the front of its top part too
						BlockState twoAboveState = world.func_180495_p(pos.func_177981_b(2));

						if (twoAboveState.func_177230_c() instanceof BlockStacking)
						{
							EnumVariant twoAboveType = twoAboveState.func_177229_b(VARIANT);

							if (twoAboveType == EnumVariant.TOP)
							{
								hasBlockage = world.func_180495_p(neighbor.func_177981_b(2)).func_215686_e(world, neighbor.func_177981_b(2));
							}
						}
					}
				}
			}

			if (!hasBlockage)
			{
				TileEntityStackingChest tile = this.getTile(world, pos);

				// The player is cast to ServerPlayerEntity, which relies on this branch running
				// only where field_72995_K is false.
				if (tile != null) NetworkHooks.openGui((ServerPlayerEntity) player, new ContainerProviders.Stacking(tile), pos);
			}
		}

		return ActionResultType.SUCCESS;
	}

	@Override
	public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context)
	{
		EnumVariant part = state.func_177229_b(VARIANT);

		// Stacked parts get a shape spanning the whole stack.
		if (part == EnumVariant.TOP)
		{
			BlockState belowState = world.func_180495_p(pos.func_177977_b());
			// A TOP resting on a MIDDLE is part of a three-high stack and so gets the shape from y
			// -2 to 1. Resting on anything else, it gets the two-high shape.
			return belowState.func_177230_c() == this && belowState.func_177229_b(VARIANT) == EnumVariant.MIDDLE ? SHAPE_TRIPLE_TOP : SHAPE_DOUBLE_TOP;
		}
		else if (part == EnumVariant.BOTTOM)
		{
			BlockState aboveState = world.func_180495_p(pos.func_177984_a());
			return aboveState.func_177230_c() == this && aboveState.func_177229_b(VARIANT) == EnumVariant.MIDDLE ? SHAPE_TRIPLE_BOTTOM : SHAPE_DOUBLE_BOTTOM;
		}
		else if (part == EnumVariant.MIDDLE)
			return SHAPE_TRIPLE_MIDDLE;

		// All others should be a solid cube. 
		return VoxelShapes.func_197868_b();
	}

	@Override
	public BlockState func_196258_a(BlockItemUseContext context)
	{
		// A null state from the superclass is handed back unchanged.
		BlockState blockstate = super.func_196258_a(context);

		if (blockstate != null)
		{
			ItemStack stack = context.func_195996_i();

			if (!stack.func_190926_b() && stack.func_77973_b() instanceof ItemBlockStorage)
			{
				// The storage level comes from an ItemBlockStorage stack. Any other item, or an
				// empty stack, gives NORMAL.
				blockstate = blockstate.func_206870_a(IStorageLevel.LEVEL, ItemBlockStorage.getStorageLevel(stack));
			}
			else
			{
				blockstate = blockstate.func_206870_a(IStorageLevel.LEVEL, EnumStorageLevel.NORMAL);
			}

			// The facing from the context holds only if the block does not join a stack, because
			// joining copies the joined chest's facing.
			blockstate = blockstate.func_206870_a(FACING, context.func_195992_f());

			// A stack can be joined only by clicking the top or bottom face of a block; a side
			// click leaves the default variant alone.
			if (context.func_196000_l().func_176740_k() == Direction.Axis.Y)
			{
				World world = context.func_195991_k();
				BlockPos pos = context.func_195995_a();

				BlockPos joinedPos;
				BlockState tempState;
				EnumVariant tempType;

				if (context.func_196000_l() == Direction.DOWN)
				{
					// Placed beneath a stacking chest: join it as the bottom part
					joinedPos = pos.func_177984_a();
					tempState = world.func_180495_p(joinedPos);

					if (tempState.func_177230_c() instanceof BlockStacking)
					{
						tempType = tempState.func_177229_b(VARIANT);

						// A SINGLE becomes a two-high stack. A BOTTOM is joined only if a TOP sits
						// two above, so a full stack is never extended. For BOTTOM at y, MIDDLE at
						// y+1 and TOP at y+2, a block placed at y-1 finds a MIDDLE two above and
						// does not join.
						if (tempType == EnumVariant.SINGLE)
						{
							return blockstate.func_206870_a(VARIANT, EnumVariant.BOTTOM).func_206870_a(FACING, tempState.func_177229_b(FACING));
						}
						else if (tempType == EnumVariant.BOTTOM)
						{
							// Only join a double stack, making it three high
							tempState = world.func_180495_p(pos.func_177981_b(2));

							if (tempState.func_177230_c() instanceof BlockStacking)
							{
								tempType = tempState.func_177229_b(VARIANT);

								if (tempType == EnumVariant.TOP)
								{
									// tempState was reused for the block two above, so the joined
									// chest's FACING is read again from joinedPos.
									return blockstate.func_206870_a(VARIANT, EnumVariant.BOTTOM).func_206870_a(FACING, world.func_180495_p(joinedPos).func_177229_b(FACING));
								}
							}
						}
					}
				}
				else
				{
					// Placed on top of a stacking chest: join it as the top part
					joinedPos = pos.func_177977_b();
					tempState = world.func_180495_p(joinedPos);

					if (tempState.func_177230_c() instanceof BlockStacking)
					{
						tempType = tempState.func_177229_b(VARIANT);

						if (tempType == EnumVariant.SINGLE)
						{
							return blockstate.func_206870_a(VARIANT, EnumVariant.TOP).func_206870_a(FACING, tempState.func_177229_b(FACING));
						}
						else if (tempType == EnumVariant.TOP)
						{
							// Only join a double stack, making it three high
							tempState = world.func_180495_p(pos.func_177979_c(2));

							if (tempState.func_177230_c() instanceof BlockStacking)
							{
								tempType = tempState.func_177229_b(VARIANT);

								if (tempType == EnumVariant.BOTTOM)
								{
									return blockstate.func_206870_a(VARIANT, EnumVariant.TOP).func_206870_a(FACING, world.func_180495_p(joinedPos).func_177229_b(FACING));
								}
							}
						}
					}
				}
			}
		}

		// If no join applied, the variant is left as it is in the state from the superclass.
		return blockstate;
	}

	@Override
	public void func_180633_a(World world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack)
	{
		// Texture data is copied from the placing stack onto the tile and then synced, which
		// getColorFor and the picked item depend on.
		TileEntityStackingChest tile = this.getTile(world, pos);

		if (tile != null)
		{
			tile.setTextureInfo(stack);
			Function.syncTile(tile);
		}
	}

	@Override
	public void func_220069_a(BlockState state, World world, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving)
	{
		if (state.func_177230_c() instanceof BlockStacking)
		{
			// Neighbours that are not stacking blocks give a null type, and null never matches any
			// of the cases below.
			BlockState aboveState = world.func_180495_p(pos.func_177984_a()), belowState = world.func_180495_p(pos.func_177977_b());
			EnumVariant aboveType = aboveState.func_177230_c() instanceof BlockStacking ? aboveState.func_177229_b(VARIANT) : null,
					belowType = belowState.func_177230_c() instanceof BlockStacking ? belowState.func_177229_b(VARIANT) : null;

			// Each part reworks its own variant from the parts above and below it. For example,
			// with BOTTOM at y and TOP at y+1, placing a TOP at y+2 gives y+1 a TOP above it, so
			// y+1 turns into a MIDDLE.
			switch (state.func_177229_b(VARIANT))
			{
				case SINGLE:
					// A SINGLE becomes the bottom of a stack that has grown above it, or the top
					// of one below it.
					if (aboveType == EnumVariant.TOP || aboveType == EnumVariant.MIDDLE)
						Function.setBlock(world, pos, state.func_206870_a(VARIANT, EnumVariant.BOTTOM), true);
					else if (belowType == EnumVariant.BOTTOM || belowType == EnumVariant.MIDDLE)
						Function.setBlock(world, pos, state.func_206870_a(VARIANT, EnumVariant.TOP), true);
					break;
				case TOP:
					// A TOP that gains another TOP above it becomes a MIDDLE. A TOP with no BOTTOM
					// or MIDDLE beneath it falls back to SINGLE.
					if (aboveType == EnumVariant.TOP)
						Function.setBlock(world, pos, state.func_206870_a(VARIANT, EnumVariant.MIDDLE), true);
					else if (belowType != EnumVariant.BOTTOM && belowType != EnumVariant.MIDDLE)
						Function.setBlock(world, pos, state.func_206870_a(VARIANT, EnumVariant.SINGLE), true);
					break;
				case BOTTOM:
					// A BOTTOM with a linked part above stays BOTTOM unless a BOTTOM lies beneath
					// it, in which case it becomes a MIDDLE. With no linked part above, it becomes
					// SINGLE.
					if (aboveType == EnumVariant.TOP || aboveType == EnumVariant.MIDDLE)
					{
						if (belowType == EnumVariant.BOTTOM)
							Function.setBlock(world, pos, state.func_206870_a(VARIANT, EnumVariant.MIDDLE), true);
					}
					else
						Function.setBlock(world, pos, state.func_206870_a(VARIANT, EnumVariant.SINGLE), true);
					break;
				case MIDDLE:
					// The first else pairs with the inner if. A MIDDLE with no TOP above becomes
					// TOP if a BOTTOM is beneath it and SINGLE if not. A MIDDLE with a TOP above
					// becomes BOTTOM when no BOTTOM is beneath it.
					if (aboveType != EnumVariant.TOP) if (belowType == EnumVariant.BOTTOM)
						Function.setBlock(world, pos, state.func_206870_a(VARIANT, EnumVariant.TOP), true);
					else
						Function.setBlock(world, pos, state.func_206870_a(VARIANT, EnumVariant.SINGLE), true);
					else if (belowType != EnumVariant.BOTTOM)
						Function.setBlock(world, pos, state.func_206870_a(VARIANT, EnumVariant.BOTTOM), true);
			}
		}

		super.func_220069_a(state, world, pos, block, fromPos, isMoving);
	}

	@Override
	public BlockState rotate(BlockState state, IWorld world, BlockPos pos, Rotation rot)
	{
		if (state.func_177230_c() instanceof BlockStacking)
		{
			// Stop block snapshots from being captured while the stack is updated
			if (world instanceof World) ((World) world).captureBlockSnapshots = false;

			BlockPos tempPos;
			BlockState tempState;
			EnumVariant tempType;

			Direction direction = rot.func_185831_a(state.func_177229_b(FACING));
			// This block turns first. The code then walks down and up through up to two linked
			// parts, and each gets the same new direction so the whole stack keeps one facing.
			Function.setBlock(world, pos, state.func_206870_a(FACING, direction), true);

			EnumVariant type = state.func_177229_b(VARIANT);

			if (type != EnumVariant.SINGLE)
			{
				if (type == EnumVariant.TOP || type == EnumVariant.MIDDLE)
				{
					tempPos = pos.func_177977_b();
					tempState = world.func_180495_p(tempPos);

					if (tempState.func_177230_c() instanceof BlockStacking)
					{
						tempType = tempState.func_177229_b(VARIANT);

						// A part below counts as linked only if it is a MIDDLE or a BOTTOM. The
						// walk goes on to two below only through a MIDDLE, and then only if a
						// BOTTOM is found there.
						if (tempType == EnumVariant.MIDDLE || tempType == EnumVariant.BOTTOM)
						{
							Function.setBlock(world, tempPos, tempState.func_206870_a(FACING, direction), true);

							if (tempType == EnumVariant.MIDDLE)
							{
								tempPos = pos.func_177979_c(2);
								tempState = world.func_180495_p(tempPos);

								if (tempState.func_177230_c() instanceof BlockStacking)
								{
									tempType = tempState.func_177229_b(VARIANT);

									if (tempType == EnumVariant.BOTTOM)
									{
										Function.setBlock(world, tempPos, tempState.func_206870_a(FACING, direction), true);
									}
								}
							}
						}
					}
				}

				if (type == EnumVariant.BOTTOM || type == EnumVariant.MIDDLE)
				{
					tempPos = pos.func_177984_a();
					tempState = world.func_180495_p(tempPos);

					if (tempState.func_177230_c() instanceof BlockStacking)
					{
						tempType = tempState.func_177229_b(VARIANT);

						// Mirrors the downward walk: a MIDDLE or TOP above links, and the walk
						// reaches two above only through a MIDDLE that ends in a TOP.
						if (tempType == EnumVariant.MIDDLE || tempType == EnumVariant.TOP)
						{
							Function.setBlock(world, tempPos, tempState.func_206870_a(FACING, direction), true);

							if (tempType == EnumVariant.MIDDLE)
							{
								tempPos = pos.func_177981_b(2);
								tempState = world.func_180495_p(tempPos);

								if (tempState.func_177230_c() instanceof BlockStacking)
								{
									tempType = tempState.func_177229_b(VARIANT);

									if (tempType == EnumVariant.TOP)
									{
										Function.setBlock(world, tempPos, tempState.func_206870_a(FACING, direction), true);
									}
								}
							}
						}
					}
				}
			}

			// The host sets the returned state at pos, so it must be the turned one.
			return world.func_180495_p(pos);
		}

		return state;
	}

	@Override
	public EnumStorageLevel getMaxStorageLevel()
	{
		// UPGRADE3 is the highest storage level this block allows.
		return EnumStorageLevel.UPGRADE3;
	}

	@Override
	public ItemStack func_185473_a(IBlockReader world, BlockPos pos, BlockState state) // getItem
	{
		TileEntityStackingChest tile = this.getTile(world, pos);

		if (tile != null)
		{
			Pair<ItemStack, ItemStack> textureItems = tile.getTextureItems();
			// The picked item is rebuilt with the tile's two texture items and the state's level.
			// With no tile, an empty stack is returned.
			return ItemBlockStorageTextured.createStack(this, textureItems.getLeft(), textureItems.getRight(), state.func_177229_b(IStorageLevel.LEVEL));
		}

		return ItemStack.field_190927_a;
	}

	@Override
	public int getColorFor(IColored.Data data, int tintIndex)
	{
		// Tint indexes 1 and 2 map to tile tints 0 and 1; index 2, for example, reads getTint(1).
		// Other indexes, or a missing world, position or tile, give white (0xFFFFFF).
		if ((tintIndex == 1 || tintIndex == 2) && data.world != null && data.pos != null)
		{
			TileEntityStackingChest tile = this.getTile(data.world, data.pos);

			if (tile != null)
			{
				return tile.getTint(tintIndex - 1);
			}
		}

		return 0xFFFFFF;
	}

	public static EnumVariant getEnumVariant(BlockState state)
	{
		// Fall back to single when the state has no usable variant.
		EnumVariant type;

		try
		{
			// Any exception thrown while reading VARIANT lands in the SINGLE fallback.
			type = state.func_177229_b(VARIANT);
		}
		catch (Exception e)
		{
			type = EnumVariant.SINGLE;
		}

		return type;
	}

	/**
	 * Each constant's lowercase name is returned by both toString and func_176610_l.
	 */
	public static enum EnumVariant implements IStringSerializable
	{
		SINGLE("single"),
		TOP("top"),
		MIDDLE("middle"),
		BOTTOM("bottom");

		private final String name;

		private EnumVariant(String name)
		{
			this.name = name;
		}

		@Override
		public String toString()
		{
			return name;
		}

		@Override
		public String func_176610_l()
		{
			return name;
		}
	}
}
