// Stand-in for Forge 36 (lazily resolved capability instance that can be invalidated)
package net.minecraftforge.common.util;

public final class LazyOptional<T>
{
	private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

	private final NonNullSupplier<T> supplier;
	private T value;
	private boolean resolved;
	private boolean valid = true;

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

	public T orElse(T other)
	{
		T v = getValue();
		return v != null ? v : other;
	}

	public void invalidate()
	{
		if (!isPresent()) return;
		// No invalidation listeners are kept or run here, unlike Forge's LazyOptional.
		valid = false;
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
