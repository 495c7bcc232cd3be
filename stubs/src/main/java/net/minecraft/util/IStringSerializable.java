// Stand-in for Minecraft 1.16.5 (serialized name)
package net.minecraft.util;

public interface IStringSerializable
{
	String func_176610_l();
}
