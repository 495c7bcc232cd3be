// Stand-in for Minecraft 1.16.5 (text component that can be changed)
package net.minecraft.util.text;

import net.minecraft.util.IReorderingProcessor;

public interface IFormattableTextComponent extends ITextComponent
{
	IFormattableTextComponent func_230530_a_(Style style);

	IFormattableTextComponent func_230529_a_(ITextComponent sibling);

	default IFormattableTextComponent func_240702_b_(String text)
	{
		return func_230529_a_(new StringTextComponent(text));
	}

	default IReorderingProcessor func_241878_f()
	{
		return this::getString;
	}
}
