// Stand-in for Forge 36 (messages between mods, delivered by the loader)
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class InterModComms
{
	private static final List<IMCMessage> MESSAGES = new ArrayList<>();

	public static synchronized boolean sendTo(String modId, String method, Supplier<?> thing)
	{
		MESSAGES.add(new IMCMessage(modId, method, thing));
		// Always true here, even for a mod id that is not loaded, while Forge returns false when
		// the target mod is absent.
		return true;
	}

	/** Takes (removes) the messages sent to modId, in sending order. */
	public static synchronized Stream<IMCMessage> getMessages(String modId)
	{
		List<IMCMessage> taken = new ArrayList<>();
		for (Iterator<IMCMessage> it = MESSAGES.iterator(); it.hasNext();)
		{
			IMCMessage m = it.next();
			if (!m.getModId().equals(modId)) continue;
			taken.add(m);
			it.remove();
		}
		return taken.stream();
	}

	public static final class IMCMessage
	{
		private final String modId;
		private final String method;
		private final Supplier<?> thing;

		IMCMessage(String modId, String method, Supplier<?> thing)
		{
			this.modId = modId;
			this.method = method;
			this.thing = thing;
		}

		public String getModId()
		{
			return modId;
		}

		public String getMethod()
		{
			return method;
		}

		@SuppressWarnings("unchecked")
		public <T> Supplier<T> getMessageSupplier()
		{
			return (Supplier<T>) thing;
		}
	}
}
