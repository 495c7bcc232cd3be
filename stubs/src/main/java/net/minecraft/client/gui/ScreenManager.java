// Stand-in for Minecraft 1.16.5 (container screen factories)
package net.minecraft.client.gui;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.util.text.ITextComponent;

public class ScreenManager
{
	private static final Map<ContainerType<?>, IScreenFactory<?, ?>> FACTORIES = new HashMap<>();

	public static <M extends Container, U extends Screen> void func_216911_a(ContainerType<M> type, ScreenManager.IScreenFactory<M, U> factory)
	{
		// A second registration for a type replaces the first here; Minecraft throws
		// IllegalStateException on a duplicate.
		FACTORIES.put(type, factory);
	}

	// Host: builds the screen registered for the type; null when none is registered.
	@SuppressWarnings("unchecked")
	public static <M extends Container> Screen createScreen(ContainerType<M> type, M container, PlayerInventory inv, ITextComponent title)
	{
		IScreenFactory<M, ?> factory = (IScreenFactory<M, ?>) FACTORIES.get(type);
		if (factory == null) return null;
		return factory.create(container, inv, title);
	}

	public interface IScreenFactory<T extends Container, U extends Screen>
	{
		U create(T container, PlayerInventory inv, ITextComponent title);
	}
}
