// Stand-in for Minecraft 1.16.5 (one state of a block: property values; calls go to the block)
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import com.google.common.collect.ImmutableMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.state.Property;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.Rotation;
import net.minecraft.util.Util;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;

public class BlockState
{
	private final Block block;
	private final ImmutableMap<Property<?>, Comparable<?>> values;

	public BlockState(Block block, ImmutableMap<Property<?>, Comparable<?>> values)
	{
		this.block = block;
		this.values = values;
	}

	public Block func_177230_c()
	{
		return block;
	}

	public ImmutableMap<Property<?>, Comparable<?>> func_206871_b()
	{
		return values;
	}

	public <T extends Comparable<T>> T func_177229_b(Property<T> property)
	{
		Comparable<?> value = values.get(property);
		if (value == null)
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
		return property.func_177699_b().cast(value);
	}

	public <T extends Comparable<T>, V extends T> BlockState func_206870_a(Property<T> property, V value)
	{
		Comparable<?> old = values.get(property);
		if (old == null)
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
		if (old.equals(value))
			return this;
		if (!property.func_177700_c().contains(value))
			throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block + ", it is not an allowed value");
		Map<Property<?>, Comparable<?>> map = new HashMap<>(values);
		map.put(property, value);
		return block.func_176194_O().getState(map);
	}

	/**
	 * Air here means the block is an AirBlock instance, while Minecraft 1.16.5 instead reads the
	 * air flag that the block's properties were built with.
	 */
	public boolean func_196958_f()
	{
		return block instanceof AirBlock;
	}

	public boolean hasTileEntity()
	{
		return block.hasTileEntity(this);
	}

	public boolean func_196953_a(BlockItemUseContext context)
	{
		return block.func_196253_a(this, context);
	}

	// isNormalCube: the block's solidity predicate, else an opaque, solid full cube
	public boolean func_200015_d(IBlockReader world, BlockPos pos)
	{
		AbstractBlock.Properties p = block.properties;
		if (p.isOpaque != null)
			return p.isOpaque.test(this, world, pos);
		return p.solid && p.material.func_76218_k() && VoxelShapes.func_197868_b().equals(func_215685_b(world, pos, ISelectionContext.func_216377_a()));
	}

	public boolean func_215686_e(IBlockReader world, BlockPos pos)
	{
		return func_200015_d(world, pos);
	}

	public int func_200016_a(IBlockReader world, BlockPos pos)
	{
		return block.func_200011_d(this, world, pos);
	}

	public boolean func_189547_a(World world, BlockPos pos, int id, int param)
	{
		return block.func_189539_a(this, world, pos, id, param);
	}

	public boolean func_200131_a(IBlockReader world, BlockPos pos)
	{
		return block.func_200123_i(this, world, pos);
	}

	public VoxelShape func_215700_a(IBlockReader world, BlockPos pos, ISelectionContext context)
	{
		return block.func_220053_a(this, world, pos, context);
	}

	public VoxelShape func_215685_b(IBlockReader world, BlockPos pos, ISelectionContext context)
	{
		return block.func_220071_b(this, world, pos, context);
	}

	public VoxelShape func_235777_m_(IBlockReader world, BlockPos pos)
	{
		return block.func_199600_g(this, world, pos);
	}

	public VoxelShape func_196952_d(IBlockReader world, BlockPos pos)
	{
		return block.func_230335_e_(this, world, pos);
	}

	public VoxelShape func_196951_e(IBlockReader world, BlockPos pos)
	{
		return block.func_196247_c(this, world, pos);
	}

	public VoxelShape func_199611_f(IBlockReader world, BlockPos pos, ISelectionContext context)
	{
		return block.func_230322_a_(this, world, pos, context);
	}

	public ActionResultType func_227031_a_(World world, PlayerEntity player, Hand hand, BlockRayTraceResult hit)
	{
		return block.func_225533_a_(this, world, hit.func_216350_a(), player, hand, hit);
	}

	public void func_196942_a(World world, BlockPos pos, PlayerEntity player)
	{
		block.func_196270_a(this, world, pos, player);
	}

	public void func_215697_a(World world, BlockPos pos, Block fromBlock, BlockPos fromPos, boolean isMoving)
	{
		block.func_220069_a(this, world, pos, fromBlock, fromPos, isMoving);
	}

	public SoundType func_215695_r()
	{
		return block.getSoundType(this);
	}

	// Forge (IForgeBlockState)
	public SoundType getSoundType(IWorldReader world, BlockPos pos, Entity entity)
	{
		return block.getSoundType(this, world, pos, entity);
	}

	public float getEnchantPowerBonus(IWorldReader world, BlockPos pos)
	{
		return block.getEnchantPowerBonus(this, world, pos);
	}

	public ItemStack getPickBlock(RayTraceResult target, IBlockReader world, BlockPos pos, PlayerEntity player)
	{
		return block.getPickBlock(this, target, world, pos, player);
	}

	public BlockState rotate(IWorld world, BlockPos pos, Rotation rotation)
	{
		return block.rotate(this, world, pos, rotation);
	}

	public int getLightValue(IBlockReader world, BlockPos pos)
	{
		return block.getLightValue(this, world, pos);
	}

	@Override
	public String toString()
	{
		String name = String.valueOf(block.getRegistryName());
		return values.isEmpty() ? "Block{" + name + "}" : "Block{" + name + "}" + values.entrySet().stream().map(e -> e.getKey().func_177701_a() + "=" + Util.func_200269_a(e.getKey(), e.getValue())).collect(Collectors.joining(",", "[", "]"));
	}
}
