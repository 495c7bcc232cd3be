/*
 * Lets a tile veto or react to its inventory's container lifecycle. InventoryInternal calls these
 * only when its owner implements the interface, and it passes itself as the inventory, so one tile
 * can tell several inventories apart.
 */
package dallelin.core.common.inventory;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.tileentity.TileEntity;

/**
 * An inventory's owner that is told about opens, closes and usable checks (InventoryInternal
 * forwards them).
 */
public interface IContainerCallback
{
	/**
	 * original is the inventory's own verdict: owner still at its position and player in reach.
	 */
	boolean canInteractWith(TileEntity owner, IInventory inventory, PlayerEntity player, boolean original);

	void onContainerOpen(TileEntity owner, IInventory inventory, PlayerEntity player);

	/**
	 * The owner argument is the same tile that implements this interface.
	 */
	void onContainerClosed(TileEntity owner, IInventory inventory, PlayerEntity player);
}
