// Stand-in for Minecraft 1.16.5 (the vanilla items the mod names, plus the items of the vanilla blocks; registered into ForgeRegistries.ITEMS)
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items
{
	/**
	 * Air is a plain Item here, and no item in this class gets a creative tab, unlike Minecraft's
	 * AirItem and its tab-assigned items.
	 */
	public static final Item field_190931_a = register("air", new Item(new Item.Properties()));
	public static final Item field_151043_k = register("gold_ingot", new Item(new Item.Properties()));
	public static final Item field_151045_i = register("diamond", new Item(new Item.Properties()));
	public static final Item field_234760_kn_ = register("netherite_ingot", new Item(new Item.Properties()));
	public static final Item field_221650_am = block(Blocks.field_150359_w);
	public static final Item field_221675_bZ = block(Blocks.field_150486_ae);

	static
	{
		block(Blocks.field_150348_b);
		block(Blocks.field_196664_o);
		block(Blocks.field_196702_dl);
	}

	private static Item block(Block block)
	{
		return register(block.getRegistryName().func_110623_a(), new BlockItem(block, new Item.Properties()));
	}

	private static Item register(String name, Item item)
	{
		ForgeRegistries.ITEMS.register(item.setRegistryName("minecraft", name));
		return item;
	}
}
