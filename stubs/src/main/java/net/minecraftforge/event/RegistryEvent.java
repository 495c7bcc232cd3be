// Stand-in for Forge 36 (registry events, posted on the mod bus by the loader)
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.registries.IForgeRegistry;

public class RegistryEvent<T> extends GenericEvent<T>
{
	RegistryEvent(Class<T> type)
	{
		super(type);
	}

	public static class Register<T> extends RegistryEvent<T>
	{
		private final IForgeRegistry<T> registry;

		@SuppressWarnings("unchecked")
		public Register(Class<?> type, IForgeRegistry<T> registry)
		{
			super((Class<T>) type);
			this.registry = registry;
		}

		public IForgeRegistry<T> getRegistry()
		{
			return registry;
		}
	}
}
