// Stand-in for Forge 36 (tile entity renderers by tile type)
package net.minecraftforge.fml.client.registry;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;

public class ClientRegistry
{
	private static final Map<TileEntityType<?>, Function<? super TileEntityRendererDispatcher, ? extends TileEntityRenderer<?>>> FACTORIES = new LinkedHashMap<>();
	private static final Map<TileEntityType<?>, TileEntityRenderer<?>> RENDERERS = new HashMap<>();

	public static synchronized <T extends TileEntity> void bindTileEntityRenderer(TileEntityType<T> type, Function<? super TileEntityRendererDispatcher, ? extends TileEntityRenderer<? super T>> factory)
	{
		// Only stores the factory; getRenderer makes the renderer lazily, unlike Forge, which
		// applies the factory at once.
		FACTORIES.put(type, factory);
		RENDERERS.remove(type);
	}

	/** The renderer bound to the type (made once with TileEntityRendererDispatcher.field_147556_a), or null. */
	public static synchronized TileEntityRenderer<?> getRenderer(TileEntityType<?> type)
	{
		Function<? super TileEntityRendererDispatcher, ? extends TileEntityRenderer<?>> factory = FACTORIES.get(type);
		if (factory == null) return null;
		return RENDERERS.computeIfAbsent(type, t -> factory.apply(TileEntityRendererDispatcher.field_147556_a));
	}
}
