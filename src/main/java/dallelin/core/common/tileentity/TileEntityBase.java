/*
 * Splits a tile's NBT into shared, save-only and sync-only hooks so subclasses write common fields
 * once. Loading mirrors saving with the process methods. The update packet wraps the same tag as
 * the update tag, and both arriving routes on the client go through readSyncData, so the two sync
 * paths can't diverge.
 */
package dallelin.core.common.tileentity;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;

/**
 * Save data is buildNBT + buildNBT_SaveOnly, sync data (update tag and packet) is buildNBT +
 * buildNBT_SyncOnly; they are read back in the same order through the process methods.
 */
public abstract class TileEntityBase extends TileEntity
{
	public TileEntityBase(TileEntityType<?> type)
	{
		super(type);
	}

	/**
	 * Data for both save and sync.
	 */
	protected void buildNBT(CompoundNBT nbtTag)
	{
	}

	/**
	 * Reads what buildNBT wrote, both on load and on every client sync, so it has to cope with
	 * either source.
	 */
	protected void processNBT(CompoundNBT nbtTag)
	{
	}

	public void buildNBT_SaveOnly(CompoundNBT nbtTag)
	{
	}

	public void processNBT_SaveOnly(CompoundNBT nbtTag)
	{
	}

	protected void buildNBT_SyncOnly(CompoundNBT nbtTag)
	{
	}

	protected void processNBT_SyncOnly(CompoundNBT nbtTag)
	{
	}

	// Save =========================

	@Override
	public CompoundNBT func_189515_b(CompoundNBT nbtTag)
	{
		// The base write runs first, so the tile's own base data is in the tag before subclass
		// data is added.
		super.func_189515_b(nbtTag);
		this.buildNBT(nbtTag);
		this.buildNBT_SaveOnly(nbtTag);
		return nbtTag;
	}

	@Override
	public void func_230337_a_(BlockState state, CompoundNBT nbtTag)
	{
		// The base read must run first so the base fields are restored before the hooks run.
		super.func_230337_a_(state, nbtTag);
		this.processNBT(nbtTag);
		this.processNBT_SaveOnly(nbtTag);
	}

	// Sync =========================

	@Override
	public CompoundNBT func_189517_E_()
	{
		// A fresh tag without the base fields, so only what buildNBT and buildNBT_SyncOnly add
		// reaches the client.
		CompoundNBT nbtTag = new CompoundNBT();
		this.buildNBT(nbtTag);
		this.buildNBT_SyncOnly(nbtTag);
		return nbtTag;
	}

	@Override
	public SUpdateTileEntityPacket func_189518_D_()
	{
		// Wraps the same tag as func_189517_E_, so both sync routes carry identical data.
		return new SUpdateTileEntityPacket(this.field_174879_c, 0, this.func_189517_E_());
	}

	@Override
	public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket packet)
	{
		// Skips the base read, so only the process hooks see the packet's data.
		this.readSyncData(packet.func_148857_g());
	}

	@Override
	public void handleUpdateTag(BlockState state, CompoundNBT nbtTag)
	{
		this.readSyncData(nbtTag);
	}

	private void readSyncData(CompoundNBT nbtTag)
	{
		this.processNBT(nbtTag);
		this.processNBT_SyncOnly(nbtTag);
	}
}
