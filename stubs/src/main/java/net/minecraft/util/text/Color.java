// Stand-in for Minecraft 1.16.5 (text colour)
package net.minecraft.util.text;

public final class Color
{
	private final int color;
	private final String name;

	private Color(int color, String name)
	{
		this.color = color;
		this.name = name;
	}

	public static Color func_240743_a_(int rgb)
	{
		return new Color(rgb & 0xFFFFFF, null);
	}

	public static Color func_240744_a_(TextFormatting format)
	{
		return format != null && format.func_96302_c() ? new Color(format.func_211163_e(), format.func_96297_d()) : null;
	}

	public static Color func_240745_a_(String name)
	{
		// Malformed hex throws NumberFormatException in this stub, unlike Minecraft, which returns
		// null.
		if (name.startsWith("#"))
			return func_240743_a_(Integer.parseInt(name.substring(1), 16));
		return func_240744_a_(TextFormatting.func_96300_b(name));
	}

	public int func_240742_a_()
	{
		return color;
	}

	public String func_240747_b_()
	{
		return name != null ? name : String.format("#%06X", color);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Color && ((Color)o).color == color;
	}

	@Override
	public int hashCode()
	{
		return color;
	}

	@Override
	public String toString()
	{
		return func_240747_b_();
	}
}
