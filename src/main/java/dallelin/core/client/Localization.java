/*
 * Looks up a translation key through a text component and returns the translated string.
 */
package dallelin.core.client;

import net.minecraft.util.text.TranslationTextComponent;

public class Localization
{
	/**
	 * The translated text of key.
	 */
	public static String get(String key)
	{
		return new TranslationTextComponent(key).getString();
	}
}
