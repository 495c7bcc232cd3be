// Stand-in for Minecraft 1.16.5 (host side of the tags: the collections and the reload announcement)
package net.minecraft.tags;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.fluid.Fluid;
import net.minecraft.item.Item;
import net.minecraft.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TagsUpdatedEvent;

public class StandInTags
{
	public static final StandInTagCollection<Item> ITEMS = new StandInTagCollection<>();
	public static final StandInTagCollection<Block> BLOCKS = new StandInTagCollection<>();
	public static final StandInTagCollection<Fluid> FLUIDS = new StandInTagCollection<>();

	static
	{
		preset();
	}

	// The Forge tags the vanilla stand-in items belong to
	public static void preset()
	{
		ITEMS.add("forge:chests/wooden", Items.field_221675_bZ);
		ITEMS.add("forge:glass", Items.field_221650_am);
		ITEMS.add("forge:ingots/gold", Items.field_151043_k);
		ITEMS.add("forge:ingots/netherite", Items.field_234760_kn_);
		ITEMS.add("forge:gems/diamond", Items.field_151045_i);
		BLOCKS.add("forge:chests/wooden", Blocks.field_150486_ae);
		BLOCKS.add("forge:glass", Blocks.field_150359_w);
	}

	// Posts TagsUpdatedEvent on the Forge bus, as a reload does
	public static void announce()
	{
		MinecraftForge.EVENT_BUS.post(new TagsUpdatedEvent());
	}
}
