/*
 * Registers this mod's probe provider with The One Probe by sending it a factory through an
 * inter-mod message.
 */
package dallelin.multistorage.modintegration.theoneprobe;

import java.util.function.Function;

import net.minecraftforge.fml.InterModComms;

import mcjty.theoneprobe.api.ITheOneProbe;

/**
 * Hands the provider to The One Probe through its inter-mod message.
 */
public class OneProbeRegistration implements Function<ITheOneProbe, Void>
{
	public static void register()
	{
		InterModComms.sendTo("theoneprobe", "getTheOneProbe", OneProbeRegistration::new);
	}

	@Override
	public Void apply(ITheOneProbe probe)
	{
		probe.registerProvider(OneProbeDataProvider.INSTANCE);
		// Void allows only null as a return value.
		return null;
	}
}
