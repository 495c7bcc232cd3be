// Stand-in for Forge 36 (base of registry entries: Block, Item, TileEntityType, ContainerType, EntityType)
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public abstract class ForgeRegistryEntry<V>
{
	private ResourceLocation registryName;

	public final V setRegistryName(String modid, String name)
	{
		return setRegistryName(new ResourceLocation(modid, name));
	}

	@SuppressWarnings("unchecked")
	public final V setRegistryName(ResourceLocation name)
	{
		// Overwrites; Forge throws once a name is already set.
		registryName = name;
		return (V) this;
	}

	public final ResourceLocation getRegistryName()
	{
		return registryName;
	}
}
