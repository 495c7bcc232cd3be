/*
 * Holds one client-side cache of baked models shared by the static accessors below. Each accessor
 * passes its part, key, facing and particle to the parent builder along with the Parts table for
 * its model family. Model loaders empty the cache through rebuildCache. setTextures decides which
 * texture slot a part's texture is bound to.
 */
package dallelin.multistorage.client.model;

import com.google.common.collect.ImmutableMap;

import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.util.Direction;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.Logger;

import dallelin.core.client.model.AbstractModelCacheBuilder;
import dallelin.core.client.model.IPartData;
import dallelin.multistorage.MultiStorage;

@OnlyIn(Dist.CLIENT)
public class CacheBuilder extends AbstractModelCacheBuilder
{
	/**
	 * Every static accessor and rebuildCache goes through this one instance, so all model families
	 * share a single cache.
	 */
	public static CacheBuilder INSTANCE = new CacheBuilder(MultiStorage.LOGGER);

	public CacheBuilder(Logger logger)
	{
		super(logger);
	}

	static void rebuildCache()
	{
		// Cleared by each model loader on resource reload, so cached models are rebuilt
		// against the new resources.
		INSTANCE.clearCache();
	}

	static IBakedModel getJunkbox(String part, String key, Direction facing, String particle)
	{
		return INSTANCE.get(part, key, facing, particle, Parts.JUNKBOX_MODELS);
	}

	static IBakedModel getQueue(String part, String key, String particle)
	{
		// Queue models are always requested facing NORTH, so only one orientation of each queue
		// part is ever cached.
		return INSTANCE.get(part, key, Direction.NORTH, particle, Parts.QUEUE_MODELS);
	}

	static IBakedModel getStacking(String part, String key, Direction facing, String particle)
	{
		return INSTANCE.get(part, key, facing, particle, Parts.STACKING_MODELS);
	}

	static IBakedModel getVisualizer(String part, String key, Direction facing, String particle)
	{
		return INSTANCE.get(part, key, facing, particle, Parts.VISUALIZER_MODELS);
	}

	@Override
	protected ImmutableMap<String, String> setTextures(IPartData partData, String texture, String particle)
	{
		// A PartData decides its own slot name; any other part data binds the texture to
		// "texture". For example, a PartData whose key is "side" yields {side: texture, particle:
		// particle}.
		String key = partData instanceof PartData ? ((PartData) partData).getTextureKey() : "texture";
		// Guava's builder rejects duplicate keys, so a texture key of "particle" would make build
		// throw.
		return new ImmutableMap.Builder<String, String>().put(key, texture).put("particle", particle).build();
	}
}
