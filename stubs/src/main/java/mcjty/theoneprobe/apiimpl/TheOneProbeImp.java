// Stand-in for The One Probe's API (records the registered providers and runs them)
package mcjty.theoneprobe.apiimpl;

import java.util.ArrayList;
import java.util.List;

import mcjty.theoneprobe.api.IProbeHitData;
import mcjty.theoneprobe.api.IProbeInfoProvider;
import mcjty.theoneprobe.api.ITheOneProbe;
import mcjty.theoneprobe.api.ProbeMode;
import mcjty.theoneprobe.apiimpl.providers.DefaultProbeInfoProvider;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public class TheOneProbeImp implements ITheOneProbe
{
	public static final TheOneProbeImp INSTANCE = new TheOneProbeImp();

	private final List<IProbeInfoProvider> providers = new ArrayList<>();

	private TheOneProbeImp()
	{
		providers.add(new DefaultProbeInfoProvider());
	}

	@Override
	public void registerProvider(IProbeInfoProvider provider)
	{
		providers.add(provider);
	}

	/** Runs every provider, in order, for the block the hit data names. */
	public ProbeInfo probe(ProbeMode mode, PlayerEntity player, World world, IProbeHitData data)
	{
		ProbeInfo info = new ProbeInfo();
		BlockState state = world.func_180495_p(data.getPos());
		for (IProbeInfoProvider p : providers) p.addProbeInfo(mode, info, player, world, state, data);
		return info;
	}

	/** As probe, hitting the centre of the given side; the pick block comes from the block's state. */
	public ProbeInfo probe(ProbeMode mode, PlayerEntity player, World world, BlockPos pos, Direction side)
	{
		Vector3d hit = new Vector3d(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D);
		BlockState state = world.func_180495_p(pos);
		return probe(mode, player, world, new ProbeHitData(pos, hit, side, state.getPickBlock(new BlockRayTraceResult(hit, side, pos, false), world, pos, player)));
	}
}
