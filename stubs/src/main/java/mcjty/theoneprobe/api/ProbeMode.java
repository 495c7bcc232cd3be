// Stand-in for The One Probe's API (probe detail level)
package mcjty.theoneprobe.api;

public enum ProbeMode
{
	/**
	 * Only NORMAL here; The One Probe also has EXTENDED and DEBUG.
	 */
	NORMAL
}
