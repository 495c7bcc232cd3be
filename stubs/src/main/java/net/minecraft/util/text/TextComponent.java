// Stand-in for Minecraft 1.16.5 (base text component: siblings and a style)
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class TextComponent implements IFormattableTextComponent
{
	protected final List<ITextComponent> field_150264_a = new ArrayList<>();
	private Style style = Style.field_240709_b_;

	@Override
	public IFormattableTextComponent func_230529_a_(ITextComponent sibling)
	{
		field_150264_a.add(sibling);
		return this;
	}

	@Override
	public IFormattableTextComponent func_230530_a_(Style style)
	{
		this.style = style;
		return this;
	}

	@Override
	public Style func_150256_b()
	{
		return style;
	}

	@Override
	public List<ITextComponent> func_150253_a()
	{
		return field_150264_a;
	}

	@Override
	public String func_150261_e()
	{
		return "";
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof TextComponent && o.getClass() == getClass() && ((TextComponent)o).field_150264_a.equals(field_150264_a) && ((TextComponent)o).style.equals(style);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(style, field_150264_a);
	}

	/**
	 * Unlike Minecraft, whose toString lists the style and siblings, this prints the class name
	 * and flattened text.
	 */
	@Override
	public String toString()
	{
		return getClass().getSimpleName() + "{" + getString() + "}";
	}
}
