/*
 * Carries the lookup context for a tint-index colour. A block colour handler builds a Data from
 * world and position, an item colour handler builds one from a stack, and the implementing block
 * or item turns Data plus index into a colour.
 */
package dallelin.core.common;

import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockDisplayReader;

/**
 * Blocks and items tinted per tint index; the colour handlers build a Data and ask getColorFor.
 */
public interface IColored
{
	int getColorFor(IColored.Data data, int index);

	/**
	 * Block colours fill world and pos (either may be null), item colours fill stack.
	 */
	public static class Data
	{
		public final IBlockDisplayReader world;
		public final BlockPos pos;
		public final ItemStack stack;

		public Data(IBlockDisplayReader world, BlockPos pos)
		{
			this.world = world;
			this.pos = pos;
			// Block data gets the empty stack instead of null, so an implementation can test the
			// stack without a null check.
			this.stack = ItemStack.field_190927_a;
		}

		public Data(ItemStack stack)
		{
			this.world = null;
			this.pos = null;
			this.stack = stack;
		}
	}
}
