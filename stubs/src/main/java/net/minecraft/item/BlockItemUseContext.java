// Stand-in for Minecraft 1.16.5 (placing a block: the clicked block if replaceable, else the block in front of the face)
package net.minecraft.item;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;

public class BlockItemUseContext extends ItemUseContext
{
	private final BlockPos offsetPos;
	protected boolean replaceClicked = true;

	public BlockItemUseContext(ItemUseContext context)
	{
		this(context.func_195991_k(), context.func_195999_j(), context.func_221531_n(), context.func_195996_i(), context.hit);
	}

	public BlockItemUseContext(World world, PlayerEntity player, Hand hand, ItemStack stack, BlockRayTraceResult hit)
	{
		super(world, player, hand, stack, hit);
		this.offsetPos = hit.func_216350_a().func_177972_a(hit.func_216354_b());
		// While this is asked, the flag is set and the position is the clicked block
		this.replaceClicked = world.func_180495_p(hit.func_216350_a()).func_196953_a(this);
	}

	@Override
	public BlockPos func_195995_a()
	{
		return replaceClicked ? super.func_195995_a() : offsetPos;
	}

	// canPlace
	public boolean func_196011_b()
	{
		return replaceClicked || func_195991_k().func_180495_p(func_195995_a()).func_196953_a(this);
	}

	// replacingClickedOnBlock
	public boolean func_196012_c()
	{
		return replaceClicked;
	}
}
