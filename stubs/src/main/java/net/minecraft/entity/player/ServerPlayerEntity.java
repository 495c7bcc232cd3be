// Stand-in for Minecraft 1.16.5 (server player)
package net.minecraft.entity.player;

import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.world.GameType;
import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity
{
	public ServerPlayNetHandler field_71135_a;
	public final PlayerInteractionManager field_71134_c;
	// currentWindowId
	public int field_71139_cq;

	public ServerPlayerEntity(ServerWorld world, String name)
	{
		super(world, name, null);
		this.field_71134_c = new PlayerInteractionManager(world);
		this.field_71134_c.field_73090_b = this;
		this.field_71135_a = new ServerPlayNetHandler(this);
	}

	// getNextWindowId: 1..100
	public void func_71117_bO()
	{
		field_71139_cq = field_71139_cq % 100 + 1;
	}

	// closeContainer: the open container hears func_75134_a
	public void func_71128_l()
	{
		if (field_71070_bA != null)
			field_71070_bA.func_75134_a(this);
		// Minecraft resets this to the player's own inventory container, never to null.
		field_71070_bA = null;
	}

	@Override
	public boolean func_175149_v()
	{
		return field_71134_c.getGameType() == GameType.SPECTATOR;
	}
}
