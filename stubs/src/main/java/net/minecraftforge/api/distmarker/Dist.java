// Stand-in for Forge 36 (physical side)
package net.minecraftforge.api.distmarker;

public enum Dist
{
	/**
	 * Dist has no DEDICATED_SERVER constant here, unlike Forge.
	 */
	CLIENT
}
