// Stand-in for Minecraft 1.16.5 (the game host: a server world and the client side in one process)
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameType;
import net.minecraft.world.server.ServerWorld;

/**
 * The client world shares the server world's blocks, tiles and entities; the client player's
 * inventory shares the server player's contents and cursor. Clicks go from the client side's
 * PlayerController to the server side, which does the work; after each action the server's open
 * container sends its tracked ints to the client's (func_75142_b).
 */
public class StandInGame
{
	@Nullable
	private static StandInGame current;
	public final ServerWorld world = new ServerWorld();
	public final ClientWorld clientWorld = new ClientWorld(world);
	public final ServerPlayerEntity player = new ServerPlayerEntity(world, "Player");
	public final ClientPlayerEntity clientPlayer = new ClientPlayerEntity(clientWorld, "Player", player.field_71071_by);
	public final Minecraft minecraft = Minecraft.func_71410_x();
	public final PlayerController controller;

	private StandInGame()
	{
		world.func_217376_c(player);
		ClientPlayNetHandler connection = new ClientPlayNetHandler(clientWorld, player.field_71135_a);
		player.field_71135_a.client = connection;
		controller = new PlayerController(minecraft, connection);
		minecraft.field_71441_e = clientWorld;
		minecraft.field_71439_g = clientPlayer;
		minecraft.field_71442_b = controller;
		minecraft.field_71462_r = null;
		setPosition(0.5D, 0D, 3.5D, 180F, 0F);
	}

	// A fresh game, also installed into Minecraft.func_71410_x()
	public static StandInGame start()
	{
		current = new StandInGame();
		return current;
	}

	@Nullable
	public static StandInGame get()
	{
		return current;
	}

	// The client side's open container matching a server player's open one, else null
	@Nullable
	public static Container clientContainerOf(Container container)
	{
		StandInGame game = current;
		if (game == null || game.player.field_71070_bA != container)
			return null;
		Container client = game.clientPlayer.field_71070_bA;
		return client != null && client != container && client.field_75152_c == container.field_75152_c ? client : null;
	}

	// Both players; yaw 0 looks south (+z), 180 north; pitch 90 looks down
	public void setPosition(double x, double y, double z, float yaw, float pitch)
	{
		for (PlayerEntity p : new PlayerEntity[] { player, clientPlayer })
		{
			p.func_70107_b(x, y, z);
			p.field_70177_z = yaw;
			p.field_70125_A = pitch;
		}
	}

	// Eyes two blocks out from the face's centre, looking at it (yaw kept for up and down)
	public void lookAt(BlockPos pos, Direction face)
	{
		int dx = face.func_82601_c();
		int dy = face.func_96559_d();
		int dz = face.func_82599_e();
		Vector3d eye = Vector3d.func_237489_a_(pos).func_72441_c(dx * 2.5D, dy * 2.5D, dz * 2.5D);
		float yaw = dy != 0 ? player.field_70177_z : (float) Math.toDegrees(Math.atan2(dx, -dz));
		setPosition(eye.field_72450_a, eye.field_72448_b - player.func_70047_e(), eye.field_72449_c, yaw, dy * 90F);
	}

	// Puts the stack in the selected hotbar slot
	public void hold(ItemStack stack)
	{
		player.func_184611_a(Hand.MAIN_HAND, stack);
	}

	public void setSneaking(boolean sneaking)
	{
		player.func_226284_e_(sneaking);
		clientPlayer.func_226284_e_(sneaking);
	}

	public void setCreative(boolean creative)
	{
		GameType type = creative ? GameType.CREATIVE : GameType.SURVIVAL;
		player.field_71134_c.setGameType(type);
		controller.func_78746_a(type);
	}

	public void setPower(BlockPos pos, int level)
	{
		world.setRedstonePower(pos, level);
		sync();
	}

	// Right click with the held item at the face's centre
	public ActionResultType use(BlockPos pos, Direction face)
	{
		return use(pos, face, Vector3d.func_237489_a_(pos).func_72441_c(face.func_82601_c() * 0.5D, face.func_96559_d() * 0.5D, face.func_82599_e() * 0.5D));
	}

	// Right click: the block is used, else the held item (BlockItem placement through func_195939_a)
	public ActionResultType use(BlockPos pos, Direction face, Vector3d hitVec)
	{
		ActionResultType result = controller.func_217292_a(clientPlayer, clientWorld, Hand.MAIN_HAND, new BlockRayTraceResult(hitVec, face, pos, false));
		sync();
		return result;
	}

	// Left click: survival blocks hear func_196942_a, creative breaks at once
	public boolean leftClick(BlockPos pos, Direction face)
	{
		boolean result = controller.clickBlock(pos, face);
		sync();
		return result;
	}

	// The player breaks the block: removal, then the block's drops as item entities
	public boolean breakBlock(BlockPos pos)
	{
		boolean result = player.field_71134_c.func_180237_b(pos);
		sync();
		return result;
	}

	// Game ticks; a container the player may no longer use is closed
	public void tick(int ticks)
	{
		for (int i = 0; i < ticks; i++)
		{
			world.tick();
			if (player.field_71070_bA != null && !player.field_71070_bA.func_75145_c(player))
				closeContainer();
			sync();
		}
	}

	public ItemStack clickSlot(int slotId, int button, ClickType type)
	{
		Container container = player.field_71070_bA;
		return container == null ? ItemStack.field_190927_a : controller.func_187098_a(container.field_75152_c, slotId, button, type, clientPlayer);
	}

	public void clickButton(int buttonId)
	{
		if (player.field_71070_bA != null)
			controller.func_78756_a(player.field_71070_bA.field_75152_c, buttonId);
	}

	// Both sides' containers hear func_75134_a; the screen goes
	public void closeContainer()
	{
		if (clientPlayer.field_71070_bA != null)
			clientPlayer.field_71070_bA.func_75134_a(clientPlayer);
		clientPlayer.field_71070_bA = null;
		minecraft.field_71462_r = null;
		player.func_71128_l();
	}

	// The server's open container sends its changed tracked ints to the client's
	public void sync()
	{
		if (player.field_71070_bA != null)
			player.field_71070_bA.func_75142_b();
	}

	// Status messages the server player got, then the client player's
	public List<ITextComponent> messages()
	{
		List<ITextComponent> all = new ArrayList<>(player.statusMessages);
		all.addAll(clientPlayer.statusMessages);
		return all;
	}
}
