// Stand-in for Jade/Hwyla's API (plain data accessor)
package mcp.mobius.waila.api.impl;

import mcp.mobius.waila.api.IDataAccessor;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class DataAccessor implements IDataAccessor
{
	private final BlockState state;
	private final TileEntity tile;
	private final CompoundNBT serverData;

	public DataAccessor(World world, BlockPos pos, CompoundNBT serverData)
	{
		this.state = world.func_180495_p(pos);
		this.tile = world.func_175625_s(pos);
		this.serverData = serverData;
	}

	@Override
	public Block getBlock()
	{
		return state.func_177230_c();
	}

	@Override
	public TileEntity getTileEntity()
	{
		return tile;
	}

	@Override
	public CompoundNBT getServerData()
	{
		return serverData;
	}
}
