// Stand-in for Minecraft 1.16.5 (fluid tags)
package net.minecraft.tags;

import net.minecraft.fluid.Fluid;
import net.minecraft.util.ResourceLocation;

public class FluidTags
{
	/**
	 * Empty until host-filled; the game's holds water.
	 */
	public static final ITag.INamedTag<Fluid> field_206959_a = StandInTags.FLUIDS.named(new ResourceLocation("water"));
	public static final ITag.INamedTag<Fluid> field_206960_b = StandInTags.FLUIDS.named(new ResourceLocation("lava"));
}
