// Stand-in for Jade/Hwyla's API (what the tooltip is about)
package mcp.mobius.waila.api;

import net.minecraft.block.Block;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;

public interface IDataAccessor
{
	Block getBlock();

	TileEntity getTileEntity();

	/** What the server data providers wrote. */
	CompoundNBT getServerData();
}
