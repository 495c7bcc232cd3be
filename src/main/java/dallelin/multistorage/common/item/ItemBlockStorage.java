/*
 * Block item for storage blocks that records an upgrade level as a "storage_level" string in the
 * stack's "BlockEntityTag". The creative listing shows one stack per level up to the block's
 * maximum. The durability bar and the tooltip report the applied level against that maximum.
 * Blocks that don't implement IStorageLevel are treated as having NORMAL as their maximum.
 */
package dallelin.multistorage.common.item;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import dallelin.core.client.Localization;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.block.IStorageLevel;

public class ItemBlockStorage extends BlockItem
{
	public ItemBlockStorage(Block block, Item.Properties builder)
	{
		super(block, builder);
	}

	@Override
	public void func_150895_a(ItemGroup group, NonNullList<ItemStack> list)
	{
		// Adds a stack for every level whose ordinal does not exceed that of getMaxLevel, in
		// declaration order.
		if (this.func_194125_a(group))
		{
			EnumStorageLevel maxLevel = this.getMaxLevel();

			for (EnumStorageLevel level : EnumStorageLevel.values())
			{
				if (level.ordinal() <= maxLevel.ordinal()) list.add(createStack(this.func_179223_d(), level));
			}
		}
	}

	public EnumStorageLevel getMaxLevel()
	{
		return this.func_179223_d() instanceof IStorageLevel ? ((IStorageLevel)this.func_179223_d()).getMaxStorageLevel() : EnumStorageLevel.NORMAL;
	}

	/**
	 * Returns field_190927_a for a null block, or when the new stack's func_190926_b is true.
	 */
	public static ItemStack createStack(Block block, EnumStorageLevel level)
	{
		if (block != null)
		{
			ItemStack stack = new ItemStack(block);

			if (!stack.func_190926_b())
			{
				getNBTTag(stack).func_74778_a("storage_level", level.func_176610_l());
				return stack;
			}
		}

		return ItemStack.field_190927_a;
	}

	public static ItemStack setStorageLevel(ItemStack stack, EnumStorageLevel level)
	{
		if (!stack.func_190926_b())
		{
			getNBTTag(stack).func_74778_a("storage_level", level.func_176610_l());
		}

		return stack;
	}

	/**
	 * A stack with no stored level gets NORMAL written into its tag, so reading the level also
	 * fills it in. Stacks whose func_190926_b is true report NORMAL and are left unchanged.
	 */
	public static EnumStorageLevel getStorageLevel(ItemStack stack)
	{
		if (!stack.func_190926_b())
		{
			CompoundNBT nbt = getNBTTag(stack);

			if (nbt.func_74764_b("storage_level"))
				return EnumStorageLevel.byName(nbt.func_74779_i("storage_level"));

			nbt.func_74778_a("storage_level", EnumStorageLevel.NORMAL.func_176610_l());
		}

		return EnumStorageLevel.NORMAL;
	}

	public static CompoundNBT getNBTTag(ItemStack stack)
	{
		return stack.func_190925_c("BlockEntityTag");
	}

	// Durability Bar
	@Override
	public boolean showDurabilityBar(ItemStack stack)
	{
		// The bar shows only for upgraded stacks.
		return !stack.func_190926_b() && getStorageLevel(stack) != EnumStorageLevel.NORMAL;
	}

	@Override
	public double getDurabilityForDisplay(ItemStack stack)
	{
		EnumStorageLevel maxLevel = this.getMaxLevel();
		EnumStorageLevel storageLevel = getStorageLevel(stack);
		// The bar value falls as upgrades are applied. With a maxLevel ordinal of 3 and a level
		// ordinal of 1, the result is 1 - 1 / 3 = 0.667 in double division. When maxLevel is
		// NORMAL, 0.0 is returned instead of dividing by its ordinal.
		return maxLevel == EnumStorageLevel.NORMAL ? 0.0D : 1.0D - (double)storageLevel.ordinal() / maxLevel.ordinal();
	}

	@Override
	public int getRGBDurabilityForDisplay(ItemStack stack)
	{
		// The bar colour is fixed and does not depend on the level.
		return 0x0C0CFF;
	}

	// Tooltip
	@OnlyIn(Dist.CLIENT)
	@Override
	public void func_77624_a(ItemStack stack, World worldIn, List<ITextComponent> tooltip, ITooltipFlag advancedTooltips)
	{
		if (!stack.func_190926_b())
		{
			EnumStorageLevel maxLevel = this.getMaxLevel();

			// Blocks whose maximum is NORMAL get no line. Otherwise the line shows the label, then
			// the level ordinal over the maximum ordinal, for example "1 / 3".
			if (maxLevel != EnumStorageLevel.NORMAL)
			{
				EnumStorageLevel storageLevel = getStorageLevel(stack);
				tooltip.add(new StringTextComponent(Localization.get("info.multistorage.applied_upgrades") + " " + storageLevel.ordinal() + " / " + maxLevel.ordinal()));
			}
		}
	}
}
