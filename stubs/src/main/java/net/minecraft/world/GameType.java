// Stand-in for Minecraft 1.16.5 (game mode)
package net.minecraft.world;

public enum GameType
{
	SURVIVAL,
	CREATIVE,
	/**
	 * There is no ADVENTURE or NOT_SET here, unlike Minecraft.
	 */
	SPECTATOR;

	public boolean func_77145_d()
	{
		return this == CREATIVE;
	}

	// The name the mixins' @At targets use
	public boolean isCreative()
	{
		return func_77145_d();
	}
}
