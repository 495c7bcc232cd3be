// Stand-in for Forge 36 (entity renderer factories by entity type)
package net.minecraftforge.fml.client.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

public class RenderingRegistry
{
	private static final Map<EntityType<?>, IRenderFactory<?>> FACTORIES = new LinkedHashMap<>();

	public static synchronized <T extends Entity> void registerEntityRenderingHandler(EntityType<T> type, IRenderFactory<? super T> factory)
	{
		FACTORIES.put(type, factory);
	}

	public static synchronized IRenderFactory<?> getRenderFactory(EntityType<?> type)
	{
		return FACTORIES.get(type);
	}
}
