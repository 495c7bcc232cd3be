// Stand-in for Minecraft 1.16.5 (slab half)
package net.minecraft.state.properties;

import net.minecraft.util.IStringSerializable;

public enum SlabType implements IStringSerializable
{
	TOP,
	BOTTOM,
	DOUBLE;

	@Override
	public String func_176610_l()
	{
		return name().toLowerCase();
	}

	@Override
	public String toString()
	{
		return func_176610_l();
	}
}
