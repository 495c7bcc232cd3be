// Stand-in for Minecraft 1.16.5 (literal text)
package net.minecraft.util.text;

public class StringTextComponent extends TextComponent
{
	public static final ITextComponent field_240750_d_ = new StringTextComponent("");

	private final String text;

	public StringTextComponent(String text)
	{
		this.text = text;
	}

	@Override
	public String func_150261_e()
	{
		return text;
	}

	@Override
	public boolean equals(Object o)
	{
		return super.equals(o) && ((StringTextComponent)o).text.equals(text);
	}

	@Override
	public int hashCode()
	{
		return 31 * super.hashCode() + text.hashCode();
	}
}
