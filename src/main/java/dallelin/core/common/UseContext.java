/*
 * Resolves a stack to a block state without touching a world. The world overload only forwards, so
 * both overloads always agree.
 */
package dallelin.core.common;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.item.BlockItem;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class UseContext
{
	/**
	 * The state a BlockItem stack places: its block's default state. Other stacks give air.
	 */
	public static BlockState getBlockPlacementStateFor(ItemStack stack)
	{
		// The empty check comes before the instanceof test. A block with its own placement logic
		// still yields only its default state, because no placement context is built.
		if (!stack.func_190926_b() && stack.func_77973_b() instanceof BlockItem) return ((BlockItem) stack.func_77973_b()).func_179223_d().func_176223_P();
		return Blocks.field_150350_a.func_176223_P();
	}

	/**
	 * As above; the world is not needed to tell a material's state.
	 */
	public static BlockState getBlockPlacementStateFor(ItemStack stack, World world)
	{
		return getBlockPlacementStateFor(stack);
	}
}
