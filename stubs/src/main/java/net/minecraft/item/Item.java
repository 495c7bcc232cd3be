// Stand-in for Minecraft 1.16.5 (item type)
package net.minecraft.item;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.tags.StandInTags;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> implements IItemProvider
{
	protected final ItemGroup field_77701_a;
	private final int maxStackSize;

	public Item(Item.Properties properties)
	{
		this.field_77701_a = properties.group;
		this.maxStackSize = properties.maxStackSize;
	}

	// Position in ForgeRegistries.ITEMS (0 for air or unregistered)
	public static int func_150891_b(Item item)
	{
		int i = 0;
		for (Item other : ForgeRegistries.ITEMS.getValues())
		{
			if (other == item)
				return i;
			i++;
		}
		return 0;
	}

	@Override
	public Item func_199767_j()
	{
		return this;
	}

	public void func_150895_a(ItemGroup group, NonNullList<ItemStack> items)
	{
		if (func_194125_a(group))
			items.add(new ItemStack(this));
	}

	/**
	 * Only the item's own tab matches here; Minecraft also lists every grouped item in the search
	 * tab.
	 */
	protected boolean func_194125_a(ItemGroup group)
	{
		return group != null && group == field_77701_a;
	}

	public ActionResultType func_195939_a(ItemUseContext context)
	{
		return ActionResultType.PASS;
	}

	public void func_77624_a(ItemStack stack, World world, List<ITextComponent> tooltip, ITooltipFlag flag)
	{
	}

	public int func_77639_j()
	{
		return maxStackSize;
	}

	public String func_77658_a()
	{
		ResourceLocation id = getRegistryName();
		return id == null ? "item.minecraft.unnamed" : "item." + id.func_110624_b() + "." + id.func_110623_a().replace('/', '.');
	}

	public String func_77667_c(ItemStack stack)
	{
		return func_77658_a();
	}

	public ITextComponent func_200295_i(ItemStack stack)
	{
		return new TranslationTextComponent(func_77667_c(stack));
	}

	// Forge (IForgeItem)
	public int getItemStackLimit(ItemStack stack)
	{
		return func_77639_j();
	}

	/**
	 * This and getDurabilityForDisplay always give false and zero here, where Forge derives both
	 * from the stack's damage over its max damage.
	 */
	public boolean showDurabilityBar(ItemStack stack)
	{
		return false;
	}

	public double getDurabilityForDisplay(ItemStack stack)
	{
		return 0D;
	}

	public int getRGBDurabilityForDisplay(ItemStack stack)
	{
		int green = (int)Math.round(255 * Math.max(0D, 1D - getDurabilityForDisplay(stack)));
		return (255 - green) << 16 | green << 8;
	}

	public Set<ResourceLocation> getTags()
	{
		return new HashSet<>(StandInTags.ITEMS.func_199913_a(this));
	}

	/**
	 * Prints the whole registry name, while Minecraft's item prints only the path.
	 */
	@Override
	public String toString()
	{
		return String.valueOf(getRegistryName());
	}

	public static class Properties
	{
		private ItemGroup group;
		private int maxStackSize = 64;

		public Item.Properties func_200916_a(ItemGroup group)
		{
			this.group = group;
			return this;
		}
	}
}
