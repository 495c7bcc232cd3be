// Stand-in for Minecraft 1.16.5 (kind of slot click)
package net.minecraft.inventory.container;

public enum ClickType
{
	PICKUP,
	QUICK_MOVE,
	SWAP,
	CLONE,
	THROW,
	/**
	 * PICKUP_ALL is missing here, unlike Minecraft.
	 */
	QUICK_CRAFT
}
