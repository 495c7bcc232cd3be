// Stand-in for The One Probe's API (progress bar)
package mcjty.theoneprobe.apiimpl.elements;

import mcjty.theoneprobe.api.IElement;
import mcjty.theoneprobe.api.IProgressStyle;

public class ElementProgress implements IElement
{
	private final long current;
	private final long max;
	private final IProgressStyle style;

	public ElementProgress(long current, long max, IProgressStyle style)
	{
		this.current = current;
		this.max = max;
		this.style = style;
	}

	public long getCurrent()
	{
		return current;
	}

	public long getMax()
	{
		return max;
	}

	public IProgressStyle getStyle()
	{
		return style;
	}
}
