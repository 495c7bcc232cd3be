// Stand-in for Jade/Hwyla's API (what plugins register)
package mcp.mobius.waila.api;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

public interface IRegistrar
{
	void addConfig(ResourceLocation key, boolean defaultValue);

	/** target: a Block or TileEntity class the looked-at block must be an instance of. */
	void registerComponentProvider(IComponentProvider provider, TooltipPosition position, Class<?> target);

	/** target: a TileEntity class. */
	void registerBlockDataProvider(IServerDataProvider<TileEntity> provider, Class<?> target);
}
