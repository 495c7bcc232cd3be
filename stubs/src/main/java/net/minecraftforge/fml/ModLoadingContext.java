// Stand-in for Forge 36 (the mod being loaded and its configs)
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext
{
	private static final ModLoadingContext INSTANCE = new ModLoadingContext();

	private final List<ModConfig> configs = new ArrayList<>();

	public static ModLoadingContext get()
	{
		return INSTANCE;
	}

	public synchronized void registerConfig(ModConfig.Type type, ForgeConfigSpec spec)
	{
		// The config type is ignored here, while Forge's ModConfig records it.
		configs.add(new ModConfig(spec));
	}

	/** Registered configs in registration order. */
	public synchronized List<ModConfig> getConfigs()
	{
		return Collections.unmodifiableList(new ArrayList<>(configs));
	}
}
