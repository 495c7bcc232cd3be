// Stand-in for Minecraft 1.16.5 (list that refuses nulls)
package net.minecraft.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E>
{
	private final List<E> delegate;
	private final E defaultElement;

	protected NonNullList(List<E> delegate, E defaultElement)
	{
		this.delegate = delegate;
		this.defaultElement = defaultElement;
	}

	public static <E> NonNullList<E> func_191196_a()
	{
		return new NonNullList<>(new ArrayList<>(), null);
	}

	@SuppressWarnings("unchecked")
	public static <E> NonNullList<E> func_191197_a(int size, E fill)
	{
		Objects.requireNonNull(fill);
		Object[] data = new Object[size];
		Arrays.fill(data, fill);
		return new NonNullList<>(Arrays.asList((E[])data), fill);
	}

	@Override
	public E get(int index)
	{
		return delegate.get(index);
	}

	@Override
	public E set(int index, E element)
	{
		return delegate.set(index, Objects.requireNonNull(element));
	}

	@Override
	public void add(int index, E element)
	{
		delegate.add(index, Objects.requireNonNull(element));
	}

	@Override
	public E remove(int index)
	{
		return delegate.remove(index);
	}

	@Override
	public int size()
	{
		return delegate.size();
	}

	@Override
	public void clear()
	{
		if (defaultElement == null)
			super.clear();
		else
			for (int i = 0; i < size(); i++)
				set(i, defaultElement);
	}
}
