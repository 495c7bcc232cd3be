// Stand-in for Forge 36 (listener order: HIGHEST runs first)
package net.minecraftforge.eventbus.api;

public enum EventPriority
{
	HIGHEST,
	/**
	 * Only two levels exist here, while Forge also has HIGH, LOW and LOWEST.
	 */
	NORMAL
}
