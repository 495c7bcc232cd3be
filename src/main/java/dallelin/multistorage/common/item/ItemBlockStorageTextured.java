/*
 * Storage block item that carries both an upgrade level and two texture materials. The creative
 * listing shows each level with the default textures, and the tooltip puts the texture lines
 * before the upgrade line.
 */
package dallelin.multistorage.common.item;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import dallelin.multistorage.common.block.EnumStorageLevel;

public class ItemBlockStorageTextured extends ItemBlockStorage implements ITextured
{
	public ItemBlockStorageTextured(Block block, Item.Properties builder)
	{
		super(block, builder);
	}

	@Override
	public void func_150895_a(ItemGroup group, NonNullList<ItemStack> list)
	{
		if (this.func_194125_a(group))
		{
			EnumStorageLevel maxLevel = this.getMaxLevel();

			for (EnumStorageLevel level : EnumStorageLevel.values())
			{
				if (level.ordinal() <= maxLevel.ordinal()) list.add(createStack(this.func_179223_d(), ItemStack.field_190927_a, ItemStack.field_190927_a, level));
			}
		}
	}

	/**
	 * Builds the level-tagged stack first, then adds the textures; textureStack replaces any
	 * texture whose func_190926_b is true with a default. A null block yields field_190927_a.
	 */
	public static ItemStack createStack(Block block, ItemStack texture1, ItemStack texture2, EnumStorageLevel level)
	{
		return block != null ? ITextured.textureStack(ItemBlockStorage.createStack(block, level), texture1, texture2) : ItemStack.field_190927_a;
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public void func_77624_a(ItemStack stack, World worldIn, List<ITextComponent> tooltip, ITooltipFlag advancedTooltips)
	{
		if (!stack.func_190926_b())
		{
			this.appendToTooltip(stack, tooltip, advancedTooltips);
			super.func_77624_a(stack, worldIn, tooltip, advancedTooltips);
		}
	}
}
