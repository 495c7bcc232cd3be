// Stand-in for Forge 36 (capability key; compared by identity)
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public class Capability<T>
{
	private final String name;

	public Capability(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> instance)
	{
		return this == toCheck ? instance.cast() : LazyOptional.empty();
	}

	@Override
	public String toString()
	{
		return "Capability[" + name + "]";
	}
}
