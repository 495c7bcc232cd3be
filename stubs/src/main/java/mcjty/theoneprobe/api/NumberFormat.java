// Stand-in for The One Probe's API (how progress numbers are shown)
package mcjty.theoneprobe.api;

public enum NumberFormat
{
	/**
	 * Only NONE here; The One Probe also has FULL, COMPACT and COMMAS.
	 */
	NONE
}
