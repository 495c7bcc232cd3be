// Stand-in for The One Probe's API (the probe's own lines: the block's name)
package mcjty.theoneprobe.apiimpl.providers;

import mcjty.theoneprobe.api.IProbeHitData;
import mcjty.theoneprobe.api.IProbeInfo;
import mcjty.theoneprobe.api.IProbeInfoProvider;
import mcjty.theoneprobe.api.ProbeMode;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.World;

public class DefaultProbeInfoProvider implements IProbeInfoProvider
{
	@Override
	public String getID()
	{
		return "theoneprobe:default";
	}

	@Override
	public void addProbeInfo(ProbeMode mode, IProbeInfo probeInfo, PlayerEntity player, World world, BlockState blockState, IProbeHitData data)
	{
		// Only the block name here; The One Probe's default provider also adds the mod name and
		// more.
		probeInfo.text(blockState.func_177230_c().func_235333_g_());
	}
}
