// Stand-in for Minecraft 1.16.5 (text component)
package net.minecraft.util.text;

import java.util.List;

public interface ITextComponent extends ITextProperties
{
	Style func_150256_b();

	// The component's own text without siblings
	String func_150261_e();

	List<ITextComponent> func_150253_a();

	@Override
	default String getString()
	{
		StringBuilder sb = new StringBuilder(func_150261_e());
		for (ITextComponent sibling : func_150253_a())
			sb.append(sibling.getString());
		return sb.toString();
	}

	public static class Serializer
	{
		public static String func_150696_a(ITextComponent component)
		{
			return TextJson.toJson(component).toString();
		}

		public static IFormattableTextComponent func_240643_a_(String json)
		{
			return TextJson.fromJson(com.google.gson.JsonParser.parseString(json));
		}
	}
}
