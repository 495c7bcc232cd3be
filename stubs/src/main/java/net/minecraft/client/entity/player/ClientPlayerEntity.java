// Stand-in for Minecraft 1.16.5 (client player; its inventory shares the server player's contents)
package net.minecraft.client.entity.player;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.world.GameType;

public class ClientPlayerEntity extends PlayerEntity
{
	// Stand-in host: the game type the client's controller knows
	public GameType gameType = GameType.SURVIVAL;

	public ClientPlayerEntity(ClientWorld world, String name, PlayerInventory shared)
	{
		super(world, name, shared);
	}

	// The name the mixin's @At target uses; the same as func_184586_b
	public ItemStack getHeldItem(Hand hand)
	{
		return func_184586_b(hand);
	}

	@Override
	public boolean func_175149_v()
	{
		// Only this field decides; Minecraft reads the game type from the player's network info.
		return gameType == GameType.SPECTATOR;
	}
}
