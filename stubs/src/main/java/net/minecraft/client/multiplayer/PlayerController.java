// Stand-in for Minecraft 1.16.5 (client side of the player's clicks; the server side does the work)
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.client.CPlayerDiggingPacket;
import net.minecraft.network.play.client.CPlayerTryUseItemOnBlockPacket;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.GameType;

/**
 * Client and server share blocks, tiles and inventories here, so a click runs once, on the
 * server side, and is not predicted on the client.
 */
public class PlayerController
{
	private final Minecraft field_78776_a;
	private final ClientPlayNetHandler field_78774_b;
	private GameType field_78779_k = GameType.SURVIVAL;

	public PlayerController(Minecraft mc, ClientPlayNetHandler connection)
	{
		this.field_78776_a = mc;
		this.field_78774_b = connection;
	}

	// setGameType (the client player's abilities follow)
	public void func_78746_a(GameType type)
	{
		field_78779_k = type;
		ClientPlayerEntity player = field_78776_a.field_71439_g;
		if (player != null)
		{
			player.gameType = type;
			// Only the creative flag follows; Minecraft's configurePlayerCapabilities also sets
			// flying, damage immunity and building for the type.
			player.field_71075_bZ.field_75098_d = type.func_77145_d();
		}
	}

	// sends a digging action
	protected void func_225324_a(CPlayerDiggingPacket.Action action, BlockPos pos, Direction dir)
	{
		field_78774_b.func_147297_a(new CPlayerDiggingPacket(action, pos, dir));
	}

	// Left click on a block: starts digging (creative breaks it on the server at once)
	public boolean clickBlock(BlockPos pos, Direction face)
	{
		if (!field_78776_a.field_71441_e.func_175723_af().func_177746_a(pos))
			return false;
		if (field_78779_k.isCreative())
		{
			func_225324_a(CPlayerDiggingPacket.Action.START_DESTROY_BLOCK, pos, face);
			return true;
		}
		func_225324_a(CPlayerDiggingPacket.Action.START_DESTROY_BLOCK, pos, face);
		return true;
	}

	// Held left click: digging progress is not modelled; creative keeps breaking
	public boolean onPlayerDamageBlock(BlockPos pos, Direction face)
	{
		if (field_78779_k.isCreative())
			func_225324_a(CPlayerDiggingPacket.Action.START_DESTROY_BLOCK, pos, face);
		// Survival sends nothing here, so a block is never finished; Minecraft sends
		// STOP_DESTROY_BLOCK once damage reaches full.
		return true;
	}

	// processRightClickBlock: sent to the server, which uses the block or the held item
	public ActionResultType func_217292_a(ClientPlayerEntity player, ClientWorld world, Hand hand, BlockRayTraceResult hit)
	{
		if (!world.func_175723_af().func_177746_a(hit.func_216350_a()))
			return ActionResultType.FAIL;
		// the mixin's hook sits before this read of the held item
		player.getHeldItem(hand);
		field_78774_b.func_147297_a(new CPlayerTryUseItemOnBlockPacket(hand, hit));
		return field_78774_b.server.lastUseResult;
	}

	// windowClick: the server's open container does the click, then syncs its tracked ints
	public ItemStack func_187098_a(int windowId, int slotId, int mouseButton, ClickType type, PlayerEntity player)
	{
		ServerPlayerEntity server = field_78774_b.server.player;
		Container container = server.field_71070_bA;
		if (container == null || container.field_75152_c != windowId)
			return ItemStack.field_190927_a;
		ItemStack result = container.func_184996_a(slotId, mouseButton, type, server);
		container.func_75142_b();
		return result;
	}

	// sendEnchantPacket: the button id reaches the server container's func_75140_a
	public void func_78756_a(int windowId, int buttonId)
	{
		ServerPlayerEntity server = field_78774_b.server.player;
		Container container = server.field_71070_bA;
		if (container != null && container.field_75152_c == windowId && container.func_75140_a(server, buttonId))
			container.func_75142_b();
	}
}
