// Stand-in for Forge 36 (model loaders by id)
package net.minecraftforge.client.model;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class ModelLoaderRegistry
{
	private static final Map<ResourceLocation, IModelLoader<?>> LOADERS = new LinkedHashMap<>();

	public static synchronized void registerLoader(ResourceLocation id, IModelLoader<?> loader)
	{
		LOADERS.put(id, loader);
	}

	// Host: each model loading, the first and every resource reload's, starts by telling the loaders
	public static synchronized void onModelLoadingStart()
	{
		// Each loader is given a null resource manager here rather than the game's.
		LOADERS.values().forEach(loader -> loader.func_195410_a(null));
	}

	public static synchronized IModelLoader<?> getLoader(ResourceLocation id)
	{
		return LOADERS.get(id);
	}
}
