// Stand-in for Forge 36 (a registered config)
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig
{
	private final ForgeConfigSpec spec;

	public ModConfig(ForgeConfigSpec spec)
	{
		this.spec = spec;
	}

	public ForgeConfigSpec getSpec()
	{
		return spec;
	}

	public enum Type
	{
		/**
		 * Forge also has COMMON and SERVER.
		 */
		CLIENT
	}
}
