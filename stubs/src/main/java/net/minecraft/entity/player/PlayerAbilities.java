// Stand-in for Minecraft 1.16.5 (player abilities)
package net.minecraft.entity.player;

public class PlayerAbilities
{
	// creative mode
	public boolean field_75098_d;
}
