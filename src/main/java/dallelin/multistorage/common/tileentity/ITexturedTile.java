package dallelin.multistorage.common.tileentity;

import net.minecraft.item.ItemStack;

/**
 * A tile textured by material stacks.
 */
public interface ITexturedTile
{
	/**
	 * All material stacks of the tile; empty entries are unset.
	 */
	ItemStack[] getMaterials();

	/**
	 * Takes the materials from a textured stack. Tiles textured per half or per face have their own
	 * form, so this one does nothing unless overridden.
	 */
	default void setTextureInfo(ItemStack stack)
	{
	}
}
