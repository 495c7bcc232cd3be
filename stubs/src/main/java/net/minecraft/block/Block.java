// Stand-in for Minecraft 1.16.5 (block: state container, item, names, Forge hooks)
package net.minecraft.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.loot.BlockLoot;
import net.minecraft.loot.LootContext;
import net.minecraft.state.StateContainer;
import net.minecraft.tags.StandInTags;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;

public class Block extends AbstractBlock implements IItemProvider
{
	// Filled by BlockItem's constructor
	public static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<>();

	protected final StateContainer<Block, BlockState> field_176227_L;
	private BlockState defaultState;

	public Block(AbstractBlock.Properties properties)
	{
		super(properties);
		StateContainer.Builder<Block, BlockState> builder = new StateContainer.Builder<>(this);
		this.func_206840_a(builder);
		this.field_176227_L = builder.func_235882_a_(BlockState::new);
		this.func_180632_j(this.field_176227_L.func_177621_b());
	}

	public static VoxelShape func_208617_a(double x1, double y1, double z1, double x2, double y2, double z2)
	{
		return VoxelShapes.func_197873_a(x1 / 16D, y1 / 16D, z1 / 16D, x2 / 16D, y2 / 16D, z2 / 16D);
	}

	protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder)
	{
	}

	public StateContainer<Block, BlockState> func_176194_O()
	{
		return field_176227_L;
	}

	public final BlockState func_176223_P()
	{
		return defaultState;
	}

	protected final void func_180632_j(BlockState state)
	{
		this.defaultState = state;
	}

	public BlockState func_196258_a(BlockItemUseContext context)
	{
		return func_176223_P();
	}

	public void func_180633_a(World world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack)
	{
	}

	public ItemStack func_185473_a(IBlockReader world, BlockPos pos, BlockState state)
	{
		return new ItemStack(this);
	}

	// getDrops: the block's loot table (see BlockLoot); a new mutable list
	public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder)
	{
		ResourceLocation id = getRegistryName();
		return id == null ? new ArrayList<>() : BlockLoot.drops(new ResourceLocation(id.func_110624_b(), "blocks/" + id.func_110623_a()), state, builder);
	}

	@Override
	public Item func_199767_j()
	{
		Item air = Items.field_190931_a;
		return BLOCK_TO_ITEM.getOrDefault(this, air);
	}

	public String func_149739_a()
	{
		ResourceLocation id = getRegistryName();
		// With no registry name, Minecraft builds block.unregistered_sadface instead, and it
		// caches the key after the first call.
		return id == null ? "block.minecraft.unnamed" : "block." + id.func_110624_b() + "." + id.func_110623_a().replace('/', '.');
	}

	public IFormattableTextComponent func_235333_g_()
	{
		return new TranslationTextComponent(func_149739_a());
	}

	// Forge (IForgeBlock)
	public boolean hasTileEntity(BlockState state)
	{
		// Always false in this stub; Forge returns true for any block that implements
		// ITileEntityProvider.
		return false;
	}

	public TileEntity createTileEntity(BlockState state, IBlockReader world)
	{
		// Always null in this stub; Forge asks an ITileEntityProvider block to create its tile
		// entity.
		return null;
	}

	public ItemStack getPickBlock(BlockState state, RayTraceResult target, IBlockReader world, BlockPos pos, PlayerEntity player)
	{
		return func_185473_a(world, pos, state);
	}

	public SoundType getSoundType(BlockState state, IWorldReader world, BlockPos pos, Entity entity)
	{
		return getSoundType(state);
	}

	public float getEnchantPowerBonus(BlockState state, IWorldReader world, BlockPos pos)
	{
		return 0F;
	}

	public int getLightValue(BlockState state, IBlockReader world, BlockPos pos)
	{
		// Always 0 in this stub; Forge returns the state's own light level, which the block
		// properties set.
		return 0;
	}

	public BlockState rotate(BlockState state, IWorld world, BlockPos pos, Rotation rotation)
	{
		return func_185499_a(state, rotation);
	}

	public Set<ResourceLocation> getTags()
	{
		return new HashSet<>(StandInTags.BLOCKS.func_199913_a(this));
	}

	@Override
	public String toString()
	{
		return "Block{" + getRegistryName() + "}";
	}
}
