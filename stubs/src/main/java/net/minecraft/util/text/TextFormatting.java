// Stand-in for Minecraft 1.16.5 (chat formatting codes)
package net.minecraft.util.text;

public enum TextFormatting
{
	BLACK('0', 0x000000),
	DARK_BLUE('1', 0x0000AA),
	DARK_GREEN('2', 0x00AA00),
	DARK_AQUA('3', 0x00AAAA),
	DARK_RED('4', 0xAA0000),
	DARK_PURPLE('5', 0xAA00AA),
	GOLD('6', 0xFFAA00),
	GRAY('7', 0xAAAAAA),
	DARK_GRAY('8', 0x555555),
	BLUE('9', 0x5555FF),
	GREEN('a', 0x55FF55),
	AQUA('b', 0x55FFFF),
	RED('c', 0xFF5555),
	LIGHT_PURPLE('d', 0xFF55FF),
	YELLOW('e', 0xFFFF55),
	WHITE('f', 0xFFFFFF),
	OBFUSCATED('k', -1),
	BOLD('l', -1),
	STRIKETHROUGH('m', -1),
	UNDERLINE('n', -1),
	ITALIC('o', -1),
	RESET('r', -1);

	private final char code;
	private final int color;

	TextFormatting(char code, int color)
	{
		this.code = code;
		this.color = color;
	}

	public boolean func_96302_c()
	{
		return color >= 0;
	}

	public Integer func_211163_e()
	{
		return color >= 0 ? color : null;
	}

	public String func_96297_d()
	{
		return name().toLowerCase();
	}

	public static TextFormatting func_96300_b(String name)
	{
		// Only the exact lower-case name matches here, while Minecraft ignores case and
		// non-letters.
		for (TextFormatting f : values())
			if (f.func_96297_d().equals(name))
				return f;
		return null;
	}

	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}
}
