// Stand-in for Minecraft 1.16.5 (loot context; only its Builder is used)
package net.minecraft.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.server.ServerWorld;

public class LootContext
{
	public static class Builder
	{
		private final Map<LootParameter<?>, Object> parameters = new HashMap<>();

		/**
		 * The world is ignored here, while Minecraft's builder keeps it for the context it builds.
		 */
		public Builder(ServerWorld world)
		{
		}

		// Plain name, host only
		public <T> LootContext.Builder withParameter(LootParameter<T> parameter, T value)
		{
			if (value == null)
				parameters.remove(parameter);
			else
				parameters.put(parameter, value);
			return this;
		}

		@SuppressWarnings("unchecked")
		public <T> T func_216019_b(LootParameter<T> parameter)
		{
			return (T)parameters.get(parameter);
		}
	}
}
