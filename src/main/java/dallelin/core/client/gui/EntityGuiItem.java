package dallelin.core.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * An item entity that exists only to be drawn in a screen, such as a crafting preview.
 */
public class EntityGuiItem extends ItemEntity
{
	public EntityGuiItem(World world, ItemStack stack)
	{
		super(world, 0D, 0D, 0D, stack);
	}

	/**
	 * Draws the item at x, y and depth z with the given rotation and scale, turning when spin is
	 * set. The host draws nothing, so there is nothing to do.
	 */
	public void render(Minecraft minecraft, boolean spin, float rotationX, float rotationY, float rotationZ, int x, int y, float z, int scaleX, int scaleY, int scaleZ)
	{
	}
}
