// Stand-in for Minecraft 1.16.5 (text prepared for drawing; the stand-in keeps the plain text)
package net.minecraft.util;

@FunctionalInterface
public interface IReorderingProcessor
{
	/**
	 * Minecraft's version instead feeds styled characters to a consumer.
	 */
	String text();
}
