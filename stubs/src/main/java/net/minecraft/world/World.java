// Stand-in for Minecraft 1.16.5 (world: blocks, tiles, entities, ticks, power)
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.border.WorldBorder;
import net.minecraft.world.chunk.AbstractChunkProvider;

/**
 * A server world and its client world share one storage (block states, tiles, entities, scheduled
 * ticks, redstone power); only the side flag differs.
 */
public abstract class World implements IWorld
{
	/**
	 * Ignored by setBlockState here, while Forge's records a snapshot of each server-side change
	 * while it is set.
	 */
	public boolean captureBlockSnapshots;
	public final boolean field_72995_K;
	public final Random field_73012_v = new Random();
	protected final Map<BlockPos, BlockState> blocks;
	protected final Map<BlockPos, TileEntity> tiles;
	protected final List<Entity> entities;
	protected final Map<BlockPos, Integer> power;
	protected final List<ScheduledTick> scheduled;
	protected long time;
	private final WorldBorder border = new WorldBorder();
	private final AbstractChunkProvider chunkProvider = new AbstractChunkProvider();

	protected World(boolean remote, @Nullable World shared)
	{
		this.field_72995_K = remote;
		this.blocks = shared == null ? new HashMap<>() : shared.blocks;
		this.tiles = shared == null ? new HashMap<>() : shared.tiles;
		this.entities = shared == null ? new ArrayList<>() : shared.entities;
		this.power = shared == null ? new HashMap<>() : shared.power;
		this.scheduled = shared == null ? new ArrayList<>() : shared.scheduled;
	}

	@Override
	public BlockState func_180495_p(BlockPos pos)
	{
		BlockState state = blocks.get(pos);
		return state != null ? state : Blocks.field_150350_a.func_176223_P();
	}

	@Nullable
	@Override
	public TileEntity func_175625_s(BlockPos pos)
	{
		return tiles.get(pos);
	}

	public boolean func_175656_a(BlockPos pos, BlockState state)
	{
		return func_180501_a(pos, state, 3);
	}

	/**
	 * Flag 1 notifies the neighbours, flag 2 sends the tile's update packet to the client side.
	 * The old block hears func_196243_a while its tile is still there; the tile goes when the
	 * block changes or the new state has none, and the new state's tile is created from its block.
	 */
	@Override
	public boolean func_180501_a(BlockPos pos, BlockState state, int flags)
	{
		BlockState old = func_180495_p(pos);
		if (old.equals(state))
			return false;
		TileEntity tile = tiles.get(pos);
		if (tile != null)
			tile.func_195044_w(); // the tile keeps its old state cached
		if (state.func_196958_f())
			blocks.remove(pos);
		else
			blocks.put(pos, state);
		// Runs on both sides here; in Minecraft only a server world calls onReplaced, and a client
		// world just removes the old tile.
		old.func_177230_c().func_196243_a(old, this, pos, state, false);
		tile = tiles.get(pos);
		if (tile != null && (old.func_177230_c() != state.func_177230_c() || !state.hasTileEntity()))
			func_175713_t(pos);
		else if (tile != null)
			tile.func_145836_u();
		// The new state's onBlockAdded is never called here, unlike Minecraft, which calls it on
		// the server.
		if (state.hasTileEntity() && tiles.get(pos) == null && func_180495_p(pos) == state)
		{
			TileEntity created = state.func_177230_c().createTileEntity(state, this);
			if (created != null)
				func_175690_a(pos, created);
		}
		if ((flags & 2) != 0)
			func_184138_a(pos, old, state, flags);
		if ((flags & 1) != 0)
			func_195593_d(pos, state.func_177230_c());
		return true;
	}

	// setTileEntity
	public void func_175690_a(BlockPos pos, TileEntity tile)
	{
		func_175713_t(pos);
		tile.func_226984_a_(this, pos);
		tile.func_145829_t();
		tiles.put(pos, tile);
		tile.onLoad();
	}

	// removeTileEntity
	public void func_175713_t(BlockPos pos)
	{
		TileEntity tile = tiles.remove(pos);
		if (tile != null)
			tile.func_145843_s();
	}

	// notifyBlockUpdate: a server world sends the tile's update packet to the client side
	public void func_184138_a(BlockPos pos, BlockState oldState, BlockState newState, int flags)
	{
		TileEntity tile = func_175625_s(pos);
		SUpdateTileEntityPacket packet = tile == null || field_72995_K ? null : tile.func_189518_D_();
		// The packet goes at once to every connected server player at any distance, while
		// Minecraft sends changes to the players tracking the chunk.
		if (packet != null)
			for (Entity entity : new ArrayList<>(entities))
				if (entity instanceof ServerPlayerEntity && ((ServerPlayerEntity) entity).field_71135_a != null)
					((ServerPlayerEntity) entity).field_71135_a.func_147359_a(packet);
	}

	// notifyNeighborsOfStateChange
	public void func_195593_d(BlockPos pos, Block block)
	{
		for (Direction dir : Direction.values())
		{
			BlockPos other = pos.func_177972_a(dir);
			func_180495_p(other).func_215697_a(this, other, block, pos, false);
		}
	}

	// addBlockEvent: delivered at once to the block's state when the block is still there
	public void func_175641_c(BlockPos pos, Block block, int id, int param)
	{
		BlockState state = func_180495_p(pos);
		if (state.func_177230_c() == block)
			state.func_189547_a(this, pos, id, param);
	}

	// Stand-in host: sets the redstone power a position gives off and tells its neighbours
	public void setRedstonePower(BlockPos pos, int level)
	{
		if (level > 0)
			power.put(pos, MathHelper.func_76125_a(level, 0, 15));
		else
			power.remove(pos);
		func_195593_d(pos, func_180495_p(pos).func_177230_c());
	}

	// isBlockPowered: powered at the position or by a neighbour
	public boolean func_175640_z(BlockPos pos)
	{
		// Only levels set through setRedstonePower count, including the position's own; Minecraft
		// asks each neighbour's state for the power it gives toward the position.
		if (power.containsKey(pos))
			return true;
		for (Direction dir : Direction.values())
			if (power.containsKey(pos.func_177972_a(dir)))
				return true;
		return false;
	}

	public ITickList<Block> func_205220_G_()
	{
		return (pos, block, delay) ->
		{
			if (field_72995_K)
				return;
			for (ScheduledTick tick : scheduled)
				if (tick.pos.equals(pos) && tick.block == block)
					return;
			scheduled.add(new ScheduledTick(pos, block, time + Math.max(delay, 1)));
		};
	}

	public WorldBorder func_175723_af()
	{
		return border;
	}

	// getChunkProvider; only its light manager is used
	public AbstractChunkProvider func_72863_F()
	{
		return chunkProvider;
	}

	@Override
	public boolean func_201670_d()
	{
		return field_72995_K;
	}

	// Sounds are ignored
	public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch, boolean distanceDelay)
	{
	}

	public void func_184148_a(@Nullable PlayerEntity player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch)
	{
	}

	// addEntity
	public boolean func_217376_c(Entity entity)
	{
		if (!entities.contains(entity))
			entities.add(entity);
		// Always true here, even for a duplicate, while a Minecraft server world returns false for
		// an entity already added.
		return true;
	}

	@SuppressWarnings("unchecked")
	public <T extends Entity> List<T> func_217357_a(Class<? extends T> cls, AxisAlignedBB box)
	{
		List<T> found = new ArrayList<>();
		for (Entity entity : entities)
			if (cls.isInstance(entity) && entity.func_70089_S() && entity.func_174813_aQ().func_72326_a(box))
				found.add((T) entity);
		return found;
	}

	public <T extends Entity> List<T> func_225317_b(Class<? extends T> cls, AxisAlignedBB box)
	{
		return func_217357_a(cls, box);
	}

	// Stand-in host: every live entity
	public List<Entity> getEntities()
	{
		List<Entity> live = new ArrayList<>();
		for (Entity entity : entities)
			if (entity.func_70089_S())
				live.add(entity);
		return live;
	}

	// hasNoCollisions: every non-air block counts as a full cube
	public boolean func_226669_j_(Entity entity)
	{
		// Other entities and the world border never block here, while Minecraft counts both.
		AxisAlignedBB box = entity.func_174813_aQ();
		for (int x = MathHelper.func_76128_c(box.field_72340_a); x < box.field_72336_d; x++)
			for (int y = MathHelper.func_76128_c(box.field_72338_b); y < box.field_72337_e; y++)
				for (int z = MathHelper.func_76128_c(box.field_72339_c); z < box.field_72334_f; z++)
					if (!func_180495_p(new BlockPos(x, y, z)).func_196958_f())
						return false;
		return true;
	}

	// The two change signals a tile's markDirty sends (the mixin names them by these names)
	public void markChunkDirty(BlockPos pos, TileEntity tile)
	{
	}

	/**
	 * Empty here, as is markChunkDirty, while Minecraft marks the chunk changed and updates the
	 * comparators beside the position.
	 */
	public void updateComparatorOutputLevel(BlockPos pos, Block block)
	{
	}

	protected static class ScheduledTick
	{
		public final BlockPos pos;
		public final Block block;
		public final long due;

		ScheduledTick(BlockPos pos, Block block, long due)
		{
			this.pos = pos;
			this.block = block;
			this.due = due;
		}
	}
}
