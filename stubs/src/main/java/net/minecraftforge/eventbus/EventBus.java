// Stand-in for Forge 36 (event bus: listeners by event type, generic filter and priority)
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus
{
	private final List<Listener> listeners = new ArrayList<>();

	@Override
	public synchronized void register(Object target)
	{
		boolean statics = target instanceof Class;
		Set<String> seen = new HashSet<>();
		for (Class<?> c = statics ? (Class<?>) target : target.getClass(); c != null && c != Object.class; c = c.getSuperclass())
		{
			for (Method m : c.getDeclaredMethods())
			{
				SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
				if (sub == null || Modifier.isStatic(m.getModifiers()) != statics || !seen.add(m.getName() + Arrays.toString(m.getParameterTypes()))) continue;
				if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
					throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + m);
				m.setAccessible(true);
				Object owner = statics ? null : target;
				add(new Listener(sub.priority(), m.getParameterTypes()[0], genericFilter(m.getGenericParameterTypes()[0]), e -> invoke(m, owner, e)));
			}
		}
	}

	@Override
	public <T extends Event> void addListener(Consumer<T> consumer)
	{
		// A lambda gets a null type and is sorted out by probe on its first posts, which run the
		// handler itself; Forge resolves a lambda's event type when it is added, without calling
		// it.
		add(new Listener(EventPriority.NORMAL, consumerType(consumer), null, cast(consumer)));
	}

	@Override
	public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, Consumer<T> consumer)
	{
		add(new Listener(EventPriority.NORMAL, consumerType(consumer), genericClassFilter, cast(consumer)));
	}

	@Override
	public void post(Event event)
	{
		List<Listener> snapshot;
		synchronized (this)
		{
			snapshot = new ArrayList<>(listeners);
		}
		for (Listener l : snapshot)
		{
			if (l.generic != null && !(event instanceof GenericEvent && l.generic == rawClass(((GenericEvent<?>) event).getGenericType()))) continue;
			if (l.type == null) probe(l, event);
			else if (l.type.isInstance(event)) l.call.accept(event);
		}
	}

	// Keeps the list ordered by priority, then by registration
	private synchronized void add(Listener listener)
	{
		int i = 0;
		while (i < listeners.size() && listeners.get(i).priority.ordinal() <= listener.priority.ordinal()) i++;
		listeners.add(i, listener);
	}

	// A lambda's parameter type is erased, so its first call with each event class tells: the cast inside
	// the lambda fails in this frame when the type does not fit
	private void probe(Listener l, Event event)
	{
		Boolean known = l.fits.get(event.getClass());
		if (known == Boolean.FALSE) return;
		try
		{
			l.call.accept(event);
			l.fits.put(event.getClass(), Boolean.TRUE);
		}
		catch (ClassCastException e)
		{
			StackTraceElement[] trace = e.getStackTrace();
			if (known != null || trace.length == 0 || !trace[0].getClassName().equals(EventBus.class.getName())) throw e;
			l.fits.put(event.getClass(), Boolean.FALSE);
		}
	}

	private static void invoke(Method m, Object owner, Object event)
	{
		try
		{
			m.invoke(owner, event);
		}
		catch (InvocationTargetException e)
		{
			if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
			if (e.getCause() instanceof Error) throw (Error) e.getCause();
			throw new IllegalStateException(e.getCause());
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	// Null for a lambda (resolved by probe), the declared parameter type for a named class
	private static Class<?> consumerType(Consumer<?> consumer)
	{
		if (consumer.getClass().isHidden()) return null;
		for (Method m : consumer.getClass().getMethods())
			if (m.getName().equals("accept") && m.getParameterCount() == 1 && !m.isBridge() && m.getParameterTypes()[0] != Object.class) return m.getParameterTypes()[0];
		return null;
	}

	private static Class<?> genericFilter(Type parameter)
	{
		if (!(parameter instanceof ParameterizedType)) return null;
		ParameterizedType type = (ParameterizedType) parameter;
		if (!GenericEvent.class.isAssignableFrom(rawClass(type))) return null;
		return rawClass(type.getActualTypeArguments()[0]);
	}

	private static Class<?> rawClass(Type type)
	{
		if (type instanceof Class) return (Class<?>) type;
		if (type instanceof ParameterizedType) return rawClass(((ParameterizedType) type).getRawType());
		return null;
	}

	@SuppressWarnings("unchecked")
	private static Consumer<Object> cast(Consumer<?> consumer)
	{
		return (Consumer<Object>) consumer;
	}

	private static final class Listener
	{
		final EventPriority priority;
		final Class<?> type;
		final Class<?> generic;
		final Consumer<Object> call;
		final Map<Class<?>, Boolean> fits = new HashMap<>();

		Listener(EventPriority priority, Class<?> type, Class<?> generic, Consumer<Object> call)
		{
			this.priority = priority;
			this.type = type;
			this.generic = generic;
			this.call = call;
		}
	}
}
