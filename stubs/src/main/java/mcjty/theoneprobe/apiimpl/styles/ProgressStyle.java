// Stand-in for The One Probe's API (progress bar style values)
package mcjty.theoneprobe.apiimpl.styles;

import mcjty.theoneprobe.api.IProgressStyle;
import mcjty.theoneprobe.api.NumberFormat;

/**
 * Each setter here ignores its value, while The One Probe's ProgressStyle stores it for drawing
 * the bar.
 */
public class ProgressStyle implements IProgressStyle
{
	@Override
	public IProgressStyle filledColor(int color)
	{
		return this;
	}

	@Override
	public IProgressStyle alternateFilledColor(int color)
	{
		return this;
	}

	@Override
	public IProgressStyle borderColor(int color)
	{
		return this;
	}

	@Override
	public IProgressStyle backgroundColor(int color)
	{
		return this;
	}

	@Override
	public IProgressStyle suffix(String suffix)
	{
		return this;
	}

	@Override
	public IProgressStyle numberFormat(NumberFormat format)
	{
		return this;
	}
}
