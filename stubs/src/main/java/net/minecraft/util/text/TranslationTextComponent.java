// Stand-in for Minecraft 1.16.5 (translated text; keys come from /assets/*/lang/en_us.json on the classpath)
package net.minecraft.util.text;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslationTextComponent extends TextComponent
{
	private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");

	private final String key;
	private final Object[] args;

	public TranslationTextComponent(String key)
	{
		this(key, new Object[0]);
	}

	public TranslationTextComponent(String key, Object... args)
	{
		this.key = key;
		this.args = args;
	}

	public String func_150268_i()
	{
		return key;
	}

	public Object[] func_150271_j()
	{
		return args;
	}

	@Override
	public String func_150261_e()
	{
		String format = LanguageMap.get(key);
		if (format == null)
			return key;

		StringBuilder sb = new StringBuilder();
		Matcher m = FORMAT.matcher(format);
		int next = 0;
		int last = 0;
		while (m.find())
		{
			sb.append(format, last, m.start());
			last = m.end();
			if (m.group(2).equals("%"))
				sb.append('%');
			else
			{
				// Any letter takes an argument here, and a bad index gives empty text, unlike
				// Minecraft, which accepts only %s and otherwise shows the raw format string.
				int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
				sb.append(i >= 0 && i < args.length ? argText(args[i]) : "");
			}
		}
		return sb.append(format.substring(last)).toString();
	}

	private static String argText(Object arg)
	{
		return arg instanceof ITextComponent ? ((ITextComponent)arg).getString() : String.valueOf(arg);
	}

	@Override
	public boolean equals(Object o)
	{
		return super.equals(o) && ((TranslationTextComponent)o).key.equals(key) && Arrays.equals(((TranslationTextComponent)o).args, args);
	}

	@Override
	public int hashCode()
	{
		return 31 * super.hashCode() + key.hashCode();
	}
}
