// Stand-in for Minecraft 1.16.5 (the vanilla blocks the mod names; registered into ForgeRegistries.BLOCKS)
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks
{
	public static final Block field_150350_a = register("air", new AirBlock(AbstractBlock.Properties.func_200945_a(Material.field_151579_a)));
	public static final Block field_150348_b = register("stone", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200948_a(1.5F, 6F)));
	public static final Block field_196664_o = register("spruce_planks", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151575_d).func_200948_a(2F, 3F).func_200947_a(SoundType.field_185848_a)));
	public static final Block field_150359_w = register("glass", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151592_s).func_200943_b(0.3F).func_200947_a(SoundType.field_185853_f).func_226896_b_()));
	/**
	 * Minecraft's chest is a ChestBlock with a tile entity and a smaller shape; here it is a plain
	 * Block, so it has neither.
	 */
	public static final Block field_150486_ae = register("chest", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151575_d).func_200943_b(2.5F).func_200947_a(SoundType.field_185848_a).func_226896_b_()));
	public static final Block field_196702_dl = register("chiseled_stone_bricks", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200948_a(1.5F, 6F)));

	private static Block register(String name, Block block)
	{
		ForgeRegistries.BLOCKS.register(block.setRegistryName("minecraft", name));
		return block;
	}
}
