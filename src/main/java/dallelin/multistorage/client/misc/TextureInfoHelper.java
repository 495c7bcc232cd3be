package dallelin.multistorage.client.misc;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.block.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;

import dallelin.multistorage.common.tileentity.ITexturedTile;

/**
 * Helper to handle adding to the HUD information about the current textures used on a tile entity
 */
public class TextureInfoHelper
{
	/**
	 * The stack named on every "defaulted" line when a texture is missing or invalid.
	 */
	public static final ItemStack DEFAULT_TEXTURE = new ItemStack(Blocks.field_150348_b);

	public static List<ITextComponent> getHUD(ITexturedTile texturedTile)
	{
		List<ITextComponent> lines = new ArrayList<>();
		// Emits one line per distinct material, in the order getMaterials returns them. Stacks
		// rejected by distinctStack add no line at all.
		Arrays.stream(texturedTile.getMaterials()).filter(distinctStack(key -> key)).forEach(texture -> addTextureInfo(lines, texture));
		return lines;
	}

	/**
	 * Builds a fresh map on each call, so duplicates are only suppressed within one HUD build.
	 * Null and empty stacks are dropped, and only the first stack for each mapped key passes.
	 */
	private static Predicate<ItemStack> distinctStack(Function<String, Object> keyMapper)
	{
		Map<Object, Boolean> map = new ConcurrentHashMap<>();
		return stack -> stack != null && !stack.func_190926_b() && map.putIfAbsent(keyMapper.apply(stack.func_77977_a()), Boolean.TRUE) == null;
	}

	private static void addTextureInfo(List<ITextComponent> lines, ItemStack stack)
	{
		if (!stack.func_190926_b())
			lines.add(new StringTextComponent(" \u203a ").func_230529_a_(new TranslationTextComponent(stack.func_77977_a())));
		else
			addTextureError(lines);
	}

	/**
	 * A missing key adds the "missing" lines. A key whose stack is empty adds the "invalid"
	 * lines, naming its "id" if the tag has one.
	 */
	public static void addTextureInfo(List<ITextComponent> lines, CompoundNBT tag, String textureKey)
	{
		if (tag.func_74764_b(textureKey))
		{
			CompoundNBT itemNbt = tag.func_74775_l(textureKey);
			ItemStack tagStack = ItemStack.func_199557_a(itemNbt);

			if (!tagStack.func_190926_b())
				lines.add(new StringTextComponent(" \u203a ").func_230529_a_(new TranslationTextComponent(tagStack.func_77977_a())));
			else
				addTextureError(lines, itemNbt.func_74764_b("id") ? itemNbt.func_74779_i("id") : "");
		}
		else
			addTextureError(lines);
	}

	/**
	 * With no arguments this reports "missing"; with any arguments it reports "invalid" and only
	 * the first one is shown. Both paths end with the "defaulted" line.
	 */
	public static void addTextureError(List<ITextComponent> lines, String... invalid)
	{
		if (invalid.length == 0)
		{
			lines.add(new StringTextComponent(" \u203a \u26A0 ").func_230529_a_(new TranslationTextComponent("info.dallelin.texture.missing")).func_240702_b_(" \u26A0"));
		}
		else
		{
			lines.add(new StringTextComponent(" \u203a \u26A0 ").func_230529_a_(new TranslationTextComponent("info.dallelin.texture.invalid")).func_240702_b_(" \u26A0"));

			// Guards against an explicit null or empty argument.
			if (!Strings.isNullOrEmpty(invalid[0]))
				lines.add(new StringTextComponent(" \u00BB ").func_230529_a_(new TranslationTextComponent(invalid[0])));
		}

		lines.add(new StringTextComponent(" \u00BB ").func_230529_a_(new TranslationTextComponent("info.dallelin.texture.defaulted")).func_230529_a_(new StringTextComponent(" ")).func_230529_a_(new TranslationTextComponent(DEFAULT_TEXTURE.func_77977_a())));
	}
}
