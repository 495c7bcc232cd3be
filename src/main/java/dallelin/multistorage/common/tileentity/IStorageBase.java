/*
 * Lets storage tiles add their drops and expose a single inventory, on top of the textures from
 * ITexturedTile.
 */
package dallelin.multistorage.common.tileentity;

import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/**
 * A textured storage tile whose contents drop when its block is replaced.
 */
public interface IStorageBase extends ITexturedTile
{
	/**
	 * Adds to the caller's list instead of returning one.
	 */
	void addExtraDrops(List<ItemStack> drops);

	/**
	 * The single inventory of the tile; null for tiles with more than one (the junkbox).
	 */
	default IInventory getChest()
	{
		return null;
	}
}
