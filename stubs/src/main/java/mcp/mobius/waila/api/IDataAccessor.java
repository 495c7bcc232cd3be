// Stand-in for Jade/Hwyla's API (what the tooltip is about)
package mcp.mobius.waila.api;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public interface IDataAccessor
{
	World getWorld();

	PlayerEntity getPlayer();

	Block getBlock();

	BlockState getBlockState();

	BlockPos getPosition();

	TileEntity getTileEntity();

	/** What the server data providers wrote. */
	CompoundNBT getServerData();
}
