// Stand-in for Minecraft 1.16.5 (item drop helpers)
package net.minecraft.inventory;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class InventoryHelper
{
	// spawnItemStack: one item entity inside the block at x/y/z
	public static void func_180173_a(World world, double x, double y, double z, ItemStack stack)
	{
		if (stack.func_190926_b())
			return;
		// Here there is one motionless entity at the block centre; Minecraft splits the stack into
		// several entities with random offsets and motion.
		ItemEntity item = new ItemEntity(world, Math.floor(x) + 0.5D, Math.floor(y) + 0.5D, Math.floor(z) + 0.5D, stack.func_77946_l());
		item.func_174868_q();
		stack.func_190920_e(0);
		world.func_217376_c(item);
	}
}
