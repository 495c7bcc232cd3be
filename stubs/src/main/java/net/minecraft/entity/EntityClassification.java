// Stand-in for Minecraft 1.16.5 (entity classification)
package net.minecraft.entity;

public enum EntityClassification
{
	/**
	 * Only MISC is defined here; Minecraft also has monster, creature, ambient and water
	 * classifications.
	 */
	MISC
}
