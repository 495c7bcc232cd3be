// Stand-in for Minecraft 1.16.5 (server side of a player's block clicks)
package net.minecraft.server.management;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.network.play.client.CPlayerDiggingPacket;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class PlayerInteractionManager
{
	public ServerPlayerEntity field_73090_b;
	public ServerWorld field_73092_a;
	private GameType gameType = GameType.SURVIVAL;

	public PlayerInteractionManager(ServerWorld world)
	{
		this.field_73092_a = world;
	}

	public GameType getGameType()
	{
		return gameType;
	}

	// Also sets the player's creative ability
	public void setGameType(GameType type)
	{
		this.gameType = type;
		if (field_73090_b != null)
			field_73090_b.field_71075_bZ.field_75098_d = type.func_77145_d();
	}

	/**
	 * A digging action: START_DESTROY_BLOCK breaks at once in creative, otherwise the block hears
	 * func_196942_a; STOP_DESTROY_BLOCK (digging done) harvests the block.
	 */
	public void func_225416_a(BlockPos pos, CPlayerDiggingPacket.Action action, Direction face, int worldHeight)
	{
		// worldHeight is ignored and there is no reach check here; in survival, Minecraft also
		// breaks instantly mined blocks on START and harvests on STOP only after enough dig
		// progress.
		if (action == CPlayerDiggingPacket.Action.START_DESTROY_BLOCK)
		{
			if (gameType.func_77145_d())
			{
				func_180237_b(pos);
				return;
			}
			BlockState state = field_73092_a.func_180495_p(pos);
			if (!state.func_196958_f())
				state.func_196942_a(field_73092_a, pos, field_73090_b);
		}
		else if (action == CPlayerDiggingPacket.Action.STOP_DESTROY_BLOCK)
			func_180237_b(pos);
	}

	/**
	 * tryHarvestBlock: the block is set to air (its func_196243_a runs), then outside creative its
	 * func_220076_a drops spawn at the block centre, with the removed tile in the loot context.
	 */
	public boolean func_180237_b(BlockPos pos)
	{
		// Here drops land exactly at the block centre and the held tool takes no damage, whereas
		// Minecraft scatters drops at random within the block and damages the held item.
		BlockState state = field_73092_a.func_180495_p(pos);
		if (state.func_196958_f())
			return false;
		TileEntity tile = field_73092_a.func_175625_s(pos);
		ItemStack tool = field_73090_b.func_184614_ca().func_77946_l();
		if (!field_73092_a.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3))
			return false;
		if (gameType.func_77145_d())
			return true;
		LootContext.Builder loot = new LootContext.Builder(field_73092_a).withParameter(LootParameters.field_216281_a, field_73090_b).withParameter(LootParameters.BLOCK_STATE, state).withParameter(LootParameters.TOOL, tool).withParameter(LootParameters.ORIGIN, Vector3d.func_237489_a_(pos));
		if (tile != null)
			loot.withParameter(LootParameters.BLOCK_ENTITY, tile);
		for (ItemStack stack : state.func_177230_c().func_220076_a(state, loot))
		{
			ItemEntity item = new ItemEntity(field_73092_a, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, stack);
			item.func_174868_q();
			field_73092_a.func_217376_c(item);
		}
		return true;
	}

	/**
	 * Use of the held item on a block: the block is used first (func_227031_a_) unless the player
	 * sneaks with something in hand; without a success the item's func_195939_a runs. Creative use
	 * keeps the stack's count.
	 */
	public ActionResultType func_219441_a(ServerPlayerEntity player, World world, ItemStack stack, Hand hand, BlockRayTraceResult hit)
	{
		// Spectators always get PASS here, whereas Minecraft lets them open a tile's container.
		if (gameType == GameType.SPECTATOR)
			return ActionResultType.PASS;
		boolean emptyHands = player.func_184586_b(Hand.MAIN_HAND).func_190926_b() && player.func_184586_b(Hand.OFF_HAND).func_190926_b();
		if (!player.func_225608_bj_() || emptyHands)
		{
			ActionResultType result = world.func_180495_p(hit.func_216350_a()).func_227031_a_(world, player, hand, hit);
			if (result.func_226246_a_())
				return result;
		}
		if (stack.func_190926_b())
			return ActionResultType.PASS;
		int count = stack.func_190916_E();
		ActionResultType result = stack.func_77973_b().func_195939_a(new ItemUseContext(player, hand, hit));
		if (gameType.func_77145_d())
			stack.func_190920_e(count);
		return result;
	}
}
