// Stand-in for Minecraft 1.16.5 (item that places a block)
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockItem extends Item
{
	private final Block block;

	public BlockItem(Block block, Item.Properties properties)
	{
		super(properties);
		this.block = block;
		Block.BLOCK_TO_ITEM.put(block, this);
	}

	public Block func_179223_d()
	{
		return block;
	}

	@Override
	public ActionResultType func_195939_a(ItemUseContext context)
	{
		return func_195942_a(new BlockItemUseContext(context));
	}

	// tryPlace: state from the block, set it, pass the stack's BlockEntityTag to the tile, call onBlockPlacedBy, use one item
	public ActionResultType func_195942_a(BlockItemUseContext context)
	{
		if (!context.func_196011_b())
			return ActionResultType.FAIL;

		// The state is not checked against its position or against entities in the way, no
		// BlockStateTag is applied and no place sound plays, unlike Minecraft.
		BlockState state = block.func_196258_a(context);
		if (state == null)
			return ActionResultType.FAIL;

		World world = context.func_195991_k();
		BlockPos pos = context.func_195995_a();
		PlayerEntity player = context.func_195999_j();
		ItemStack stack = context.func_195996_i();
		if (!world.func_180501_a(pos, state, 11))
			return ActionResultType.FAIL;

		BlockState placed = world.func_180495_p(pos);
		if (placed.func_177230_c() == state.func_177230_c())
		{
			func_179224_a(world, player, pos, stack);
			placed.func_177230_c().func_180633_a(world, pos, placed, player, stack);
		}

		if (player == null || !player.field_71075_bZ.field_75098_d)
			stack.func_190918_g(1);
		return ActionResultType.func_233537_a_(world.func_201670_d());
	}

	// setTileEntityNBT: merges the stack's BlockEntityTag into the new tile (server only), keeping its position
	public static boolean func_179224_a(World world, PlayerEntity player, BlockPos pos, ItemStack stack)
	{
		CompoundNBT tag = stack.func_179543_a("BlockEntityTag");
		TileEntity tile = tag == null || world.func_201670_d() ? null : world.func_175625_s(pos);
		// No operator check is made here; Minecraft refuses tiles that only operators may set when
		// the player cannot use command blocks.
		if (tile == null)
			return false;

		CompoundNBT data = tile.func_189515_b(new CompoundNBT());
		CompoundNBT old = data.func_74737_b();
		data.func_197643_a(tag);
		data.func_74768_a("x", pos.func_177958_n());
		data.func_74768_a("y", pos.func_177956_o());
		data.func_74768_a("z", pos.func_177952_p());
		if (data.equals(old))
			return false;
		tile.func_230337_a_(world.func_180495_p(pos), data);
		tile.func_70296_d();
		return true;
	}

	@Override
	public String func_77658_a()
	{
		return block.func_149739_a();
	}
}
