/*
 * Block that holds up to six frames, one per face, each kept as a boolean state property and
 * backed by a TileEntityVisualizer. Per face, the tile stores two materials, four display slots
 * and the click bookkeeping. Placement and right clicks add frames and copy the item's materials
 * into the tile. Right clicks also fill display slots or push matching items into the inventory
 * beside the frame, while onHit takes display items or frames away. Tint and light follow the
 * per-face materials, and every frame drops as its own textured item.
 */
package dallelin.multistorage.common.block;

import java.util.Arrays;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.items.IItemHandler;

import org.apache.commons.lang3.tuple.Pair;

import dallelin.core.common.Function;
import dallelin.core.common.IColored;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.misc.InventoryWatcher;
import dallelin.multistorage.common.tileentity.TileEntityVisualizer;

/**
 * Up to six frames, one per face. The frame on a face counts the inventory on that side and shows
 * its display items toward the opposite face, so a click on a face acts on the frame behind it.
 * Each frame is one visualizer item with its own two materials.
 */
public class BlockVisualizer extends BlockTexturedBase
{
	/**
	 * Indexed by Direction.func_176745_a().
	 */
	private static final BooleanProperty[] FRAMES = { BooleanProperty.func_177716_a("down"), BooleanProperty.func_177716_a("up"), BooleanProperty.func_177716_a("north"), BooleanProperty.func_177716_a("south"), BooleanProperty.func_177716_a("west"), BooleanProperty.func_177716_a("east") };
	/**
	 * Holding a mouse button repeats clicks; hits closer together than this count once. A second
	 * empty-handed use this soon after an insert inserts every matching stack the player carries.
	 */
	private static final long HIT_DELAY = 250L, DOUBLE_USE = 500L;

	public BlockVisualizer()
	{
		super(getDefaultSettings());
		// Every frame property starts false; placement turns on exactly one.
		BlockState state = this.func_176223_P();
		for (BooleanProperty frame : FRAMES) state = state.func_206870_a(frame, false);
		this.func_180632_j(state);
	}

	@Override
	protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder)
	{
		super.func_206840_a(builder);
		// Adds the six frame properties to whatever the base class registers.
		builder.func_206894_a(FRAMES);
	}

	@Override
	public TileEntity createTileEntity(BlockState state, IBlockReader world) { return new TileEntityVisualizer(); }

	private static TileEntityVisualizer getTile(IBlockReader world, BlockPos pos)
	{
		TileEntity tile = world.func_175625_s(pos);
		return tile instanceof TileEntityVisualizer ? (TileEntityVisualizer) tile : null;
	}

	public static boolean hasFrameOn(BlockState state, Direction face)
	{
		// False for any other block, so callers may pass any state; the face's index picks the
		// property from FRAMES.
		return state.func_177230_c() instanceof BlockVisualizer && state.func_177229_b(FRAMES[face.func_176745_a()]);
	}

	/**
	 * An inventory stack counts toward a display slot when it is the same item; NBT is ignored.
	 */
	public static boolean matchesDisplayItem(ItemStack inventoryStack, ItemStack displayStack)
	{
		// Empty stacks never match, so an empty display slot never counts as showing something.
		return !displayStack.func_190926_b() && !inventoryStack.func_190926_b() && inventoryStack.func_77973_b() == displayStack.func_77973_b();
	}

	// Placement, drops ================

	@Override
	public BlockState func_196258_a(BlockItemUseContext context)
	{
		// The first frame faces the block clicked against.
		BlockState state = super.func_196258_a(context);
		// A null from the base means placement is refused, and it stays null.
		return state == null ? null : state.func_206870_a(FRAMES[context.func_196000_l().func_176734_d().func_176745_a()], true);
	}

	@Override
	public void func_180633_a(World world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack)
	{
		TileEntityVisualizer tile = getTile(world, pos);

		if (tile != null)
		{
			// Copies the placed item's materials onto every framed face, which right after
			// placement is the one face set in func_196258_a.
			for (Direction face : Direction.values())
				if (hasFrameOn(state, face)) tile.setTextureInfo(stack, face);

			// Sends the new materials to clients, then has light rechecked, since the materials
			// may change it.
			Function.syncTile(tile);
			this.updateLighting(state, world, pos, tile);
		}
	}

	private ItemStack getFrameItem(TileEntityVisualizer tile, Direction face)
	{
		Pair<ItemStack, ItemStack> textures = tile.getTextureItems(face);
		// Rebuilds the item from the face's two materials, so a dropped frame keeps its look when
		// placed again.
		return ITextured.textureStack(new ItemStack(this), textures.getLeft(), textures.getRight());
	}

	@Override
	public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving) // onReplaced
	{
		// Every frame drops as its own textured item, so the loot table drops nothing.
		TileEntityVisualizer tile = getTile(world, pos);

		// As in the assembler, nothing drops on a move or on a state change of the same block,
		// since the tile stays.
		if (tile != null && !isMoving && state.func_177230_c() != newState.func_177230_c())
		{
			for (Direction face : Direction.values())
				if (hasFrameOn(state, face)) Function.dropItem(world, pos, this.getFrameItem(tile, face));
		}

		super.func_196243_a(state, world, pos, newState, isMoving);
	}

	@Override
	public ItemStack func_185473_a(IBlockReader world, BlockPos pos, BlockState state) // getItem
	{
		TileEntityVisualizer tile = getTile(world, pos);

		if (tile != null)
		{
			// The first framed face in Direction order supplies the picked item.
			for (Direction face : Direction.values())
				if (hasFrameOn(state, face)) return this.getFrameItem(tile, face);
		}

		// With no tile or no frame, the item comes with empty materials.
		return ITextured.textureStack(new ItemStack(this), ItemStack.field_190927_a, ItemStack.field_190927_a);
	}

	// Clicks ================

	/**
	 * Right click. With a visualizer item on an unframed face: adds the frame (one item is used). With
	 * an item the frame displays: inserts it into the inventory behind; an empty hand soon after
	 * inserts every matching stack the player carries. With another item: displays it in the next
	 * free of the frame's four slots. Sneaking with an empty hand clears the frame's display. The
	 * client only answers; the server acts.
	 */
	@Override
	public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit)
	{
		TileEntityVisualizer tile = getTile(world, pos);
		if (tile == null) return ActionResultType.PASS;

		// The clicked side is turned to its opposite, as at placement, so a click acts on the
		// frame behind the clicked face.
		Direction face = hit.func_216354_b().func_176734_d();
		// Each face owns four display slots, starting at its index times four: DOWN (0) uses 0-3
		// and EAST (5) uses 20-23.
		int first = face.func_176745_a() * 4;
		ItemStack held = player.func_184586_b(hand);
		boolean server = !world.field_72995_K;
		// Wall-clock milliseconds, compared with lastUse and lastHit, which are kept on the tile.
		long now = System.currentTimeMillis();

		// A frame is added only on a face without one; a visualizer item on a framed face falls
		// through and is displayed or inserted like any other item.
		if (!held.func_190926_b() && held.func_77973_b() == this.func_199767_j() && !hasFrameOn(state, face))
		{
			if (server)
			{
				// Copied before shrinking, because a stack of one would become empty and lose its
				// materials.
				ItemStack frame = held.func_77946_l(); // the textures, before the item is used
				world.func_180501_a(pos, state.func_206870_a(FRAMES[face.func_176745_a()], true), 3);
				// Creative players keep the item.
				if (!player.field_71075_bZ.field_75098_d) held.func_190918_g(1);

				// Fetched again in case the state change replaced the tile.
				tile = getTile(world, pos);
				tile.setTextureInfo(frame, face);
				Function.syncTile(tile);
				this.updateLighting(world.func_180495_p(pos), world, pos, tile);
			}

			return ActionResultType.SUCCESS;
		}

		// Everything below needs an existing frame on this face.
		if (!hasFrameOn(state, face)) return ActionResultType.PASS;

		if (held.func_190926_b())
		{
			// cachedInsertStack is set by a recent insert; within DOUBLE_USE (500 ms) of it, an
			// empty hand inserts every carried stack of that item.
			if (tile.cachedInsertStack != null && now - tile.lastUse < DOUBLE_USE)
			{
				if (server)
				{
					// Walks every slot of the player's inventory; insertBehind shrinks each
					// matching stack in place by what went in.
					for (int slot = 0; slot < player.field_71071_by.func_70302_i_(); slot++)
					{
						ItemStack stack = player.field_71071_by.func_70301_a(slot);
						if (matchesDisplayItem(stack, tile.cachedInsertStack)) this.insertBehind(world, pos, tile, face, stack);
					}

					// Cleared on the server, so one insert leads to at most one sweep there.
					tile.cachedInsertStack = null;
				}

				return ActionResultType.SUCCESS;
			}

			// Without sneaking, an empty hand passes and the normal use goes on.
			if (!player.func_225608_bj_()) return ActionResultType.PASS;
			if (server) tile.setDisplayItems(face, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a);
			return ActionResultType.SUCCESS;
		}

		// Inserting comes before displaying: an item already shown in any of the face's four slots
		// goes into the inventory.
		for (int slot = first; slot < first + 4; slot++)
		{
			if (matchesDisplayItem(held, tile.displayItems[slot]))
			{
				// Both sides remember the use, so the client also passes on the empty-handed one.
				tile.cachedInsertStack = held.func_77946_l();
				tile.lastUse = now;
				if (server) this.insertBehind(world, pos, tile, face, held);
				return ActionResultType.SUCCESS;
			}
		}

		// Otherwise the held item takes the first empty slot; with all four full, the click
		// passes.
		for (int slot = first; slot < first + 4; slot++)
		{
			if (tile.displayItems[slot].func_190926_b())
			{
				if (server)
				{
					// The face's four slots are copied, one is changed, and all four are written
					// back through setDisplayItems. The shown copy has a count of one, and the
					// held stack is left as it was.
					ItemStack[] items = Arrays.copyOfRange(tile.displayItems, first, first + 4);
					items[slot - first] = held.func_77946_l();
					items[slot - first].func_190920_e(1);
					tile.setDisplayItems(face, items[0], items[1], items[2], items[3]);
				}

				return ActionResultType.SUCCESS;
			}
		}

		return ActionResultType.PASS;
	}

	/**
	 * Moves as much of the stack as fits into the inventory the frame watches; the stack shrinks
	 * by what went in, and the frame counts again.
	 */
	private void insertBehind(World world, BlockPos pos, TileEntityVisualizer tile, Direction face, ItemStack stack)
	{
		// The inventory is on the neighbour at pos + face, reached through its opposite side,
		// which is the side facing this block. No inventory there means nothing moves.
		IItemHandler inventory = InventoryWatcher.getInventory(world.func_175625_s(pos.func_177972_a(face)), face.func_176734_d());
		if (inventory == null) return;

		// Works on a copy, so the caller's stack changes in one step, to what did not fit: 64
		// offered and 40 taken leaves the stack at 24.
		ItemStack rest = stack.func_77946_l();
		// Stops early once everything has gone in.
		for (int slot = 0; slot < inventory.getSlots() && !rest.func_190926_b(); slot++)
			rest = inventory.insertItem(slot, rest, false);

		stack.func_190920_e(rest.func_190916_E());
		// Marks the face so its counts are worked out again.
		tile.labelsNeedsUpdating[face.func_176745_a()] = true;
	}

	/**
	 * Left click. Takes the frame's last display item away; a frame with none is removed and
	 * dropped, unless it is the only one. PASS lets the block be dug, as does sneaking.
	 */
	public ActionResultType onHit(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit)
	{
		TileEntityVisualizer tile = getTile(world, pos);
		Direction face = hit.func_216354_b().func_176734_d();
		if (tile == null || player.func_225608_bj_() || !hasFrameOn(state, face)) return ActionResultType.PASS;

		int first = face.func_176745_a() * 4;
		int last = first + 3;
		while (last >= first && tile.displayItems[last].func_190926_b()) last--;

		// Frames are counted so the last one cannot be removed by hitting; with no display items
		// left, hitting it digs the block instead.
		int frames = 0;
		for (Direction other : Direction.values())
			if (hasFrameOn(state, other)) frames++;

		if (last < first && frames < 2) return ActionResultType.PASS;

		long now = System.currentTimeMillis();

		// Only the server acts, and at most once per HIT_DELAY (250 ms), so a held button removes
		// one item at a time.
		if (!world.field_72995_K && now - tile.lastHit >= HIT_DELAY)
		{
			tile.lastHit = now;

			if (last >= first)
			{
				ItemStack[] items = Arrays.copyOfRange(tile.displayItems, first, first + 4);
				items[last - first] = ItemStack.field_190927_a;
				tile.setDisplayItems(face, items[0], items[1], items[2], items[3]);
			}
			else
			{
				// Creative players get no drop.
				if (!player.field_71075_bZ.field_75098_d) Function.dropItem(world, pos, this.getFrameItem(tile, face));
				// The face's materials are cleared before its frame property is turned off.
				tile.clearTextures(face);
				world.func_180501_a(pos, state.func_206870_a(FRAMES[face.func_176745_a()], false), 3);
				// The tile is fetched again, since the state change may have replaced it.
				this.updateLighting(world.func_180495_p(pos), world, pos, getTile(world, pos));
			}
		}

		// SUCCESS on both sides, also when the hit came too soon, so a fast repeat hit does not
		// dig the block.
		return ActionResultType.SUCCESS;
	}

	@Override
	public int getColorFor(IColored.Data data, int tintIndex)
	{
		// Tint indexes 1-12 are the two materials of each face in face order; the tile gives -1
		// until it knows a colour.
		if (tintIndex > 0 && tintIndex <= 12 && data.world != null && data.pos != null)
		{
			TileEntityVisualizer tile = getTile(data.world, data.pos);
			int color = tile == null ? -1 : tile.getTint(tintIndex - 1);
			if (color != -1) return color;
		}

		return 0xFFFFFF;
	}
}
