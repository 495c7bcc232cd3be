// Stand-in for Minecraft 1.16.5 (vanilla registries, read through Forge's)
package net.minecraft.util.registry;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Registry<T>
{
	public static final DefaultedRegistry<Block> field_212618_g = new DefaultedRegistry<>(new ResourceLocation("air"), b -> ForgeRegistries.BLOCKS.getKey(b));

	public abstract ResourceLocation func_177774_c(T value);
}
