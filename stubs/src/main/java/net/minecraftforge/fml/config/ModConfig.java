// Stand-in for Forge 36 (a registered config and its events)
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.Event;

public class ModConfig
{
	private final Type type;
	private final ForgeConfigSpec spec;
	private final String modId;
	private final String fileName;

	public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName)
	{
		this.type = type;
		this.spec = spec;
		this.modId = modId;
		this.fileName = fileName;
	}

	public Type getType()
	{
		return type;
	}

	public ForgeConfigSpec getSpec()
	{
		return spec;
	}

	public String getModId()
	{
		return modId;
	}

	public String getFileName()
	{
		return fileName;
	}

	public enum Type
	{
		COMMON,
		CLIENT,
		SERVER
	}

	public static class ModConfigEvent extends Event
	{
		private final ModConfig config;

		ModConfigEvent(ModConfig config)
		{
			this.config = config;
		}

		public ModConfig getConfig()
		{
			return config;
		}
	}

	/** Posted on the mod bus by the loader once the config holds its (default) values. */
	public static class Loading extends ModConfigEvent
	{
		public Loading(ModConfig config)
		{
			super(config);
		}
	}

	public static class Reloading extends ModConfigEvent
	{
		public Reloading(ModConfig config)
		{
			super(config);
		}
	}
}
