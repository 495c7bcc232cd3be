// Stand-in for The One Probe's API (probe lines being built)
package mcjty.theoneprobe.api;

import net.minecraft.util.text.ITextComponent;

public interface IProbeInfo
{
	IProbeInfo text(ITextComponent text);

	IProbeInfo progress(int current, int max, IProgressStyle style);

	IProgressStyle defaultProgressStyle();
}
