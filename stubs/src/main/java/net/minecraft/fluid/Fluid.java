// Stand-in for Minecraft 1.16.5 (fluid type; the stand-in world has no fluids)
package net.minecraft.fluid;

import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class Fluid extends ForgeRegistryEntry<Fluid>
{
}
