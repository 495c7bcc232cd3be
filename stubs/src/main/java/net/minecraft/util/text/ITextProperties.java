// Stand-in for Minecraft 1.16.5 (text with properties)
package net.minecraft.util.text;

public interface ITextProperties
{
	String getString();
}
