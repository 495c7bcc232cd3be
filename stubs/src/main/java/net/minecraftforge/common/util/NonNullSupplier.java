// Stand-in for Forge 36 (supplier that never gives null)
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T>
{
	T get();
}
