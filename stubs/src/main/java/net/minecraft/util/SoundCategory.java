// Stand-in for Minecraft 1.16.5 (sound category)
package net.minecraft.util;

/**
 * Only three of Minecraft's categories exist here.
 */
public enum SoundCategory
{
	BLOCKS,
	NEUTRAL,
	PLAYERS
}
