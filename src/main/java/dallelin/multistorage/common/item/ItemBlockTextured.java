/*
 * Block item whose stacks carry two texture materials. The creative listing shows a single stack
 * with the default materials, and the tooltip shows only the texture information.
 */
package dallelin.multistorage.common.item;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class ItemBlockTextured extends BlockItem implements ITextured
{
	public ItemBlockTextured(Block block, Item.Properties builder)
	{
		super(block, builder);
	}

	@Override
	public void func_150895_a(ItemGroup group, NonNullList<ItemStack> list)
	{
		if (this.func_194125_a(group))
		{
			// Passing field_190927_a for both textures makes textureStack store DEFAULT_MATERIALS.
			list.add(ITextured.textureStack(new ItemStack(this), ItemStack.field_190927_a, ItemStack.field_190927_a));
		}
	}

	// Tooltip
	@OnlyIn(Dist.CLIENT)
	@Override
	public void func_77624_a(ItemStack stack, World worldIn, List<ITextComponent> tooltip, ITooltipFlag advancedTooltips)
	{
		if (!stack.func_190926_b()) this.appendToTooltip(stack, tooltip, advancedTooltips);
	}
}
