// Stand-in for The One Probe's API (handed to the mod through the "getTheOneProbe" inter-mod message)
package mcjty.theoneprobe.api;

public interface ITheOneProbe
{
	void registerProvider(IProbeInfoProvider provider);
}
