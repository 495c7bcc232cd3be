// Stand-in for Forge 36 (lazily resolved capability instance that can be invalidated)
package net.minecraftforge.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class LazyOptional<T>
{
	private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

	private final NonNullSupplier<T> supplier;
	private T value;
	private boolean resolved;
	private boolean valid = true;
	private final List<NonNullConsumer<LazyOptional<T>>> listeners = new ArrayList<>();

	private LazyOptional(NonNullSupplier<T> supplier)
	{
		this.supplier = supplier;
	}

	public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier)
	{
		return supplier == null ? empty() : new LazyOptional<>(supplier);
	}

	@SuppressWarnings("unchecked")
	public static <T> LazyOptional<T> empty()
	{
		return (LazyOptional<T>) EMPTY;
	}

	@SuppressWarnings("unchecked")
	public <X> LazyOptional<X> cast()
	{
		return (LazyOptional<X>) this;
	}

	public boolean isPresent()
	{
		return supplier != null && valid;
	}

	public void ifPresent(NonNullConsumer<? super T> consumer)
	{
		T v = getValue();
		if (v != null) consumer.accept(v);
	}

	public T orElse(T other)
	{
		T v = getValue();
		return v != null ? v : other;
	}

	public Optional<T> resolve()
	{
		return Optional.ofNullable(getValue());
	}

	public void addListener(NonNullConsumer<LazyOptional<T>> listener)
	{
		if (isPresent()) listeners.add(listener);
		else listener.accept(this);
	}

	public void invalidate()
	{
		if (!isPresent()) return;
		valid = false;
		for (NonNullConsumer<LazyOptional<T>> l : new ArrayList<>(listeners)) l.accept(this);
		listeners.clear();
	}

	private T getValue()
	{
		if (!isPresent()) return null;
		if (!resolved)
		{
			value = supplier.get();
			resolved = true;
		}
		return value;
	}
}
