// Stand-in for Minecraft 1.16.5 (server world; the host advances it)
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class ServerWorld extends World
{
	public ServerWorld()
	{
		super(false, null);
	}

	// getPlayers
	public List<ServerPlayerEntity> func_217490_a(Predicate<? super ServerPlayerEntity> filter)
	{
		List<ServerPlayerEntity> players = new ArrayList<>();
		// Dead players are left out here, while Minecraft's getPlayers applies only the filter.
		for (Entity entity : entities)
			if (entity instanceof ServerPlayerEntity && entity.func_70089_S() && filter.test((ServerPlayerEntity) entity))
				players.add((ServerPlayerEntity) entity);
		return players;
	}

	/**
	 * Stand-in host: one game tick. Due scheduled block ticks run (when the block is still there),
	 * then ticking tiles, then entities; players then touch the entities next to them.
	 */
	public void tick()
	{
		time++;
		List<ScheduledTick> due = new ArrayList<>();
		for (ScheduledTick tick : scheduled)
			if (tick.due <= time)
				due.add(tick);
		scheduled.removeAll(due);
		for (ScheduledTick tick : due)
		{
			BlockState state = func_180495_p(tick.pos);
			if (state.func_177230_c() == tick.block)
				tick.block.func_225542_b_(state, this, tick.pos, field_73012_v);
		}
		for (TileEntity tile : new ArrayList<>(tiles.values()))
			if (tile instanceof ITickableTileEntity && !tile.func_145837_r())
				((ITickableTileEntity) tile).func_73660_a();
		for (Entity entity : new ArrayList<>(entities))
		{
			if (!entity.func_70089_S() || entity instanceof PlayerEntity)
				continue;
			entity.field_70173_aa++;
			entity.func_70071_h_();
		}
		for (ServerPlayerEntity player : func_217490_a(p -> true))
			for (Entity entity : func_217357_a(Entity.class, player.func_174813_aQ().func_72314_b(1D, 0.5D, 1D)))
				if (!(entity instanceof PlayerEntity))
					entity.func_70100_b_(player);
		// Entities are dropped as soon as they stop being alive, so a dead mob vanishes at once
		// here, while Minecraft keeps it until its death animation ends.
		entities.removeIf(entity -> !entity.func_70089_S());
	}
}
