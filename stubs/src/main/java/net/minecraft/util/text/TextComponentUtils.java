// Stand-in for Minecraft 1.16.5 (text helpers)
package net.minecraft.util.text;

public class TextComponentUtils
{
	// Wraps a component so a style can be set on the wrapper
	public static IFormattableTextComponent func_240647_a_(ITextComponent component)
	{
		return new StringTextComponent("").func_230529_a_(component);
	}
}
