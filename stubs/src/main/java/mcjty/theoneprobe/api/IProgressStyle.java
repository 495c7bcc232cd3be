// Stand-in for The One Probe's API (progress bar style builder)
package mcjty.theoneprobe.api;

public interface IProgressStyle
{
	IProgressStyle filledColor(int color);

	IProgressStyle alternateFilledColor(int color);

	IProgressStyle borderColor(int color);

	IProgressStyle backgroundColor(int color);

	IProgressStyle suffix(String suffix);

	IProgressStyle numberFormat(NumberFormat format);
}
