// Stand-in for Minecraft 1.16.5 (text style, kept as data: colour and format flags)
package net.minecraft.util.text;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

public class Style
{
	public static final Style field_240709_b_ = new Style(null, EnumSet.noneOf(TextFormatting.class));

	private final Color color;
	private final Set<TextFormatting> formats;

	private Style(Color color, Set<TextFormatting> formats)
	{
		this.color = color;
		this.formats = formats;
	}

	public Color func_240711_a_()
	{
		return color;
	}

	public boolean func_150233_g()
	{
		return color == null && formats.isEmpty();
	}

	// The format flags (bold, italic, ...); plain name, host only
	public Set<TextFormatting> getFormats()
	{
		return EnumSet.copyOf(formats.isEmpty() ? EnumSet.noneOf(TextFormatting.class) : formats);
	}

	public Style func_240718_a_(Color color)
	{
		return new Style(color, formats);
	}

	// setFormatting: a colour replaces the colour, RESET clears, other codes add a flag
	public Style func_240721_b_(TextFormatting format)
	{
		return func_240712_a_(format);
	}

	public Style func_240712_a_(TextFormatting format)
	{
		if (format == TextFormatting.RESET)
			return field_240709_b_;
		if (format.func_96302_c())
			return new Style(Color.func_240744_a_(format), formats);
		Set<TextFormatting> set = getFormats();
		set.add(format);
		return new Style(color, set);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Style && Objects.equals(((Style)o).color, color) && ((Style)o).formats.equals(formats);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(color, formats);
	}

	@Override
	public String toString()
	{
		return "Style{color=" + color + ", formats=" + formats + "}";
	}
}
