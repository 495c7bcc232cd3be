// Stand-in for Forge 36 (event bus)
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus
{
	/** An instance registers its @SubscribeEvent instance methods, a Class its static ones. */
	void register(Object target);

	<T extends Event> void addListener(Consumer<T> consumer);

	<T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, Consumer<T> consumer);

	void post(Event event);
}
