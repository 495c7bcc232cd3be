/*
 * Lets block items carry two texture materials, each saved as a serialized stack under its own key
 * in the stack's "BlockEntityTag" compound. Static helpers write and read these materials. The
 * default methods list them in tooltips and colour layers by them.
 */
package dallelin.multistorage.common.item;

import java.util.List;

import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import dallelin.core.common.IColored;
import dallelin.multistorage.client.misc.TextureInfoHelper;

public interface ITextured extends IColored
{
	String[] TEXTURE_KEYS = {"texture1_item", "texture2_item"};
	ItemStack[] DEFAULT_MATERIALS = {new ItemStack(Blocks.field_196702_dl), new ItemStack(Blocks.field_196664_o)};

	/**
	 * Writes both keys, using the DEFAULT_MATERIALS entry for any texture whose func_190926_b is
	 * true. The stack is changed in place and returned, and it is left untouched when its own
	 * func_190926_b is true.
	 */
	public static ItemStack textureStack(ItemStack stack, ItemStack texture1, ItemStack texture2)
	{
		if (!stack.func_190926_b())
		{
			CompoundNBT tag = stack.func_190925_c("BlockEntityTag");

			CompoundNBT texture = new CompoundNBT();
			(texture1.func_190926_b() ? DEFAULT_MATERIALS[0] : texture1).func_77955_b(texture);
			tag.func_218657_a(TEXTURE_KEYS[0], texture);

			texture = new CompoundNBT();
			(texture2.func_190926_b() ? DEFAULT_MATERIALS[1] : texture2).func_77955_b(texture);
			tag.func_218657_a(TEXTURE_KEYS[1], texture);
		}

		return stack;
	}

	/**
	 * Only indices 0 and 1 are read; any other index, or a missing key, yields field_190927_a.
	 */
	public static ItemStack getMaterial(ItemStack stack, int index)
	{
		ItemStack texture = ItemStack.field_190927_a;

		if (index == 0 || index == 1)
		{
			CompoundNBT tag = stack.func_190925_c("BlockEntityTag");
			if (tag.func_74764_b(TEXTURE_KEYS[index])) texture = ItemStack.func_199557_a(tag.func_74775_l(TEXTURE_KEYS[index]));
		}

		return texture;
	}

	// Tooltip
	@OnlyIn(Dist.CLIENT)
	public default void appendToTooltip(ItemStack stack, List<ITextComponent> tooltip, ITooltipFlag advancedTooltips)
	{
		// The texture lines appear only when func_194127_a or func_231173_s_ is true; otherwise a
		// single hold-shift hint is added.
		if (!stack.func_190926_b())
		{
			if (!advancedTooltips.func_194127_a() && !Screen.func_231173_s_())
				tooltip.add(new TranslationTextComponent("info.dallelin.holdshift"));
			else
			{
				CompoundNBT tag = stack.func_190925_c("BlockEntityTag");

				TextureInfoHelper.addTextureInfo(tooltip, tag, TEXTURE_KEYS[0]);
				TextureInfoHelper.addTextureInfo(tooltip, tag, TEXTURE_KEYS[1]);
			}
		}
	}

	// Coloring
	@OnlyIn(Dist.CLIENT)
	public default int getColorFor(IColored.Data data, int index)
	{
		// Index 0 and negative indices return 0xFFFFFF. From index 1 upward the item colour of
		// material (index - 1) % 2 is used, so 1 uses texture 0, 2 uses texture 1 and 3 wraps back
		// to texture 0.
		if (index > 0)
		{
			return Minecraft.func_71410_x().getItemColors().func_186728_a(getMaterial(data.stack, (index - 1) % 2), 0);
		}

		return 0xFFFFFF;
	}
}
