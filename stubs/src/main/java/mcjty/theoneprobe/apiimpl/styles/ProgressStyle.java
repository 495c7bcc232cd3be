// Stand-in for The One Probe's API (progress bar style values)
package mcjty.theoneprobe.apiimpl.styles;

import mcjty.theoneprobe.api.IProgressStyle;
import mcjty.theoneprobe.api.NumberFormat;

public class ProgressStyle implements IProgressStyle
{
	private int filledColor = 0xffaaaaaa;
	private int alternateFilledColor = 0xffaaaaaa;
	private int borderColor = 0xff969696;
	private int backgroundColor = 0xff000000;
	private String suffix = "";
	private NumberFormat numberFormat = NumberFormat.FULL;

	@Override
	public IProgressStyle filledColor(int color)
	{
		filledColor = color;
		return this;
	}

	@Override
	public IProgressStyle alternateFilledColor(int color)
	{
		alternateFilledColor = color;
		return this;
	}

	@Override
	public IProgressStyle borderColor(int color)
	{
		borderColor = color;
		return this;
	}

	@Override
	public IProgressStyle backgroundColor(int color)
	{
		backgroundColor = color;
		return this;
	}

	@Override
	public IProgressStyle suffix(String suffix)
	{
		this.suffix = suffix;
		return this;
	}

	@Override
	public IProgressStyle numberFormat(NumberFormat format)
	{
		numberFormat = format;
		return this;
	}

	public int getFilledColor()
	{
		return filledColor;
	}

	public int getAlternateFilledColor()
	{
		return alternateFilledColor;
	}

	public int getBorderColor()
	{
		return borderColor;
	}

	public int getBackgroundColor()
	{
		return backgroundColor;
	}

	public String getSuffix()
	{
		return suffix;
	}

	public NumberFormat getNumberFormat()
	{
		return numberFormat;
	}
}
