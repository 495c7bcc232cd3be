/*
 * Works out a comparator signal from how full a tile's unsided item handler is.
 */
package dallelin.core.common;

import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

public class CapabilityHelper
{
	public static final Comparator COMPARATOR = new Comparator();

	/**
	 * Comparator signal from a tile's item handler (side null), as for vanilla containers: 0 when
	 * empty, else 1 + floor(14 * fullness), where fullness averages count / min(slot limit, max
	 * stack size) over the slots.
	 */
	public static class Comparator
	{
		public int getInputOverride(World world, BlockPos pos)
		{
			return this.getInputOverride(world.func_175625_s(pos));
		}

		public int getInputOverride(TileEntity tile)
		{
			IItemHandler handler = tile == null ? null : tile.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).orElse(null);
			// No tile, or a tile without an item handler, gives 0.
			if (handler == null) return 0;

			float fullness = 0;

			for (int slot = 0; slot < handler.getSlots(); slot++)
			{
				ItemStack stack = handler.getStackInSlot(slot);

				if (!stack.func_190926_b()) fullness += (float) stack.func_190916_E() / Math.min(handler.getSlotLimit(slot), stack.func_77976_d());
			}

			// With 27 slots and one full stack of 64, 1 / 27 * 14 = 0.52 floors to 0, giving a
			// signal of 1; with every slot half full the signal is 7 + 1 = 8. A handler with no
			// slots stays at fullness 0, so nothing is divided by zero.
			return fullness == 0 ? 0 : 1 + (int) Math.floor(fullness / handler.getSlots() * 14.0F);
		}
	}
}
