// Stand-in for Minecraft 1.16.5 (JSON form of text components, used by ITextComponent.Serializer)
package net.minecraft.util.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

class TextJson
{
	static JsonElement toJson(ITextComponent c)
	{
		JsonObject json = new JsonObject();
		if (c instanceof TranslationTextComponent)
		{
			TranslationTextComponent t = (TranslationTextComponent)c;
			json.addProperty("translate", t.func_150268_i());
			if (t.func_150271_j().length > 0)
			{
				JsonArray with = new JsonArray();
				for (Object arg : t.func_150271_j())
					with.add(arg instanceof ITextComponent ? toJson((ITextComponent)arg) : new JsonPrimitive(String.valueOf(arg)));
				json.add("with", with);
			}
		}
		else
			json.addProperty("text", c.func_150261_e());

		Style style = c.func_150256_b();
		if (style.func_240711_a_() != null)
			json.addProperty("color", style.func_240711_a_().func_240747_b_());
		// Flags are keyed by their lower-case names, so underlining is written and read as
		// underline, while Minecraft's text JSON uses underlined.
		for (TextFormatting f : style.getFormats())
			json.addProperty(f.func_96297_d(), true);

		if (!c.func_150253_a().isEmpty())
		{
			JsonArray extra = new JsonArray();
			c.func_150253_a().forEach(s -> extra.add(toJson(s)));
			json.add("extra", extra);
		}
		return json;
	}

	static IFormattableTextComponent fromJson(JsonElement json)
	{
		if (json == null || json.isJsonNull())
			throw new JsonParseException("Null text component");
		if (json.isJsonPrimitive())
			return new StringTextComponent(json.getAsString());
		if (json.isJsonArray())
		{
			IFormattableTextComponent first = null;
			for (JsonElement e : json.getAsJsonArray())
				if (first == null)
					first = fromJson(e);
				else
					first.func_230529_a_(fromJson(e));
			if (first == null)
				throw new JsonParseException("Empty text component array");
			return first;
		}

		JsonObject obj = json.getAsJsonObject();
		IFormattableTextComponent c;
		if (obj.has("text"))
			c = new StringTextComponent(obj.get("text").getAsString());
		else if (obj.has("translate"))
		{
			JsonArray with = obj.has("with") ? obj.getAsJsonArray("with") : new JsonArray();
			Object[] args = new Object[with.size()];
			for (int i = 0; i < args.length; i++)
			{
				IFormattableTextComponent arg = fromJson(with.get(i));
				args[i] = arg instanceof StringTextComponent && arg.func_150253_a().isEmpty() && arg.func_150256_b().func_150233_g() ? arg.func_150261_e() : arg;
			}
			c = new TranslationTextComponent(obj.get("translate").getAsString(), args);
		}
		else
			throw new JsonParseException("Don't know how to turn " + json + " into a Component");

		Style style = Style.field_240709_b_;
		if (obj.has("color"))
			style = style.func_240718_a_(Color.func_240745_a_(obj.get("color").getAsString()));
		for (TextFormatting f : TextFormatting.values())
			if (!f.func_96302_c() && obj.has(f.func_96297_d()) && obj.get(f.func_96297_d()).getAsBoolean())
				style = style.func_240712_a_(f);
		c.func_230530_a_(style);

		// An empty extra array is accepted here, while Minecraft throws for it.
		if (obj.has("extra"))
			for (JsonElement e : obj.getAsJsonArray("extra"))
				c.func_230529_a_(fromJson(e));
		return c;
	}
}
