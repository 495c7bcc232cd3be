// Stand-in for Forge 36 (the mod being loaded and its configs)
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext
{
	private static final ModLoadingContext INSTANCE = new ModLoadingContext();

	private final List<ModConfig> configs = new ArrayList<>();
	String activeNamespace = "minecraft";

	public static ModLoadingContext get()
	{
		return INSTANCE;
	}

	public String getActiveNamespace()
	{
		return activeNamespace;
	}

	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec)
	{
		registerConfig(type, spec, activeNamespace + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
	}

	public synchronized void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName)
	{
		configs.add(new ModConfig(type, spec, activeNamespace, fileName));
	}

	/** Registered configs in registration order. */
	public synchronized List<ModConfig> getConfigs()
	{
		return Collections.unmodifiableList(new ArrayList<>(configs));
	}
}
