// Stand-in for Forge 36 (base of registry entries: Block, Item, TileEntityType, ContainerType, EntityType)
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;

public abstract class ForgeRegistryEntry<V>
{
	private ResourceLocation registryName;

	/** A name without ':' takes the namespace of the mod being loaded. */
	public final V setRegistryName(String name)
	{
		return setRegistryName(name.indexOf(':') >= 0 ? new ResourceLocation(name) : new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), name));
	}

	public final V setRegistryName(String modid, String name)
	{
		return setRegistryName(new ResourceLocation(modid, name));
	}

	@SuppressWarnings("unchecked")
	public final V setRegistryName(ResourceLocation name)
	{
		registryName = name;
		return (V) this;
	}

	public final ResourceLocation getRegistryName()
	{
		return registryName;
	}
}
