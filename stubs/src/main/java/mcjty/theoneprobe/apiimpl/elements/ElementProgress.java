// Stand-in for The One Probe's API (progress bar)
package mcjty.theoneprobe.apiimpl.elements;

import mcjty.theoneprobe.api.IElement;

/**
 * Keeps no style, unlike The One Probe's progress element.
 */
public class ElementProgress implements IElement
{
	private final long current;
	private final long max;

	public ElementProgress(long current, long max)
	{
		this.current = current;
		this.max = max;
	}

	public long getCurrent()
	{
		return current;
	}

	public long getMax()
	{
		return max;
	}
}
