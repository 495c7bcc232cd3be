// Stand-in for Minecraft 1.16.5 (tile entity, with Forge's capability and model-data members)
package net.minecraft.tileentity;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.client.model.data.EmptyModelData;
import net.minecraftforge.client.model.data.IModelData;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class TileEntity
{
	private final TileEntityType<?> type;
	@Nullable
	protected World field_145850_b;
	protected BlockPos field_174879_c = BlockPos.field_177992_a;
	private boolean removed;
	@Nullable
	private BlockState cachedState;

	public TileEntity(TileEntityType<?> type)
	{
		this.type = type;
	}

	public TileEntityType<?> func_200662_C()
	{
		return type;
	}

	@Nullable
	public World func_145831_w()
	{
		return field_145850_b;
	}

	public BlockPos func_174877_v()
	{
		return field_174879_c;
	}

	// setWorldAndPos
	public void func_226984_a_(World world, BlockPos pos)
	{
		this.field_145850_b = world;
		this.field_174879_c = pos;
	}

	// The state is cached until func_145836_u, so a tile just taken out still knows its block
	public BlockState func_195044_w()
	{
		// With no world this gives air's default state, while Minecraft's TileEntity reads from
		// its null world and fails.
		if (cachedState == null)
			cachedState = field_145850_b == null ? Blocks.field_150350_a.func_176223_P() : field_145850_b.func_180495_p(field_174879_c);
		return cachedState;
	}

	public void func_145836_u()
	{
		cachedState = null;
	}

	// read: x/y/z give the position when present
	public void func_230337_a_(BlockState state, CompoundNBT nbt)
	{
		// Forge's TileEntity also reads ForgeData and ForgeCaps here, which this stub ignores.
		if (nbt.func_74764_b("x"))
			field_174879_c = new BlockPos(nbt.func_74762_e("x"), nbt.func_74762_e("y"), nbt.func_74762_e("z"));
	}

	// write: "id" (the type's registry name) and x/y/z
	public CompoundNBT func_189515_b(CompoundNBT nbt)
	{
		// A type with no registry name just leaves out "id" here, while Minecraft's TileEntity
		// throws instead.
		ResourceLocation id = type == null ? null : type.getRegistryName();
		if (id != null)
			nbt.func_74778_a("id", id.toString());
		nbt.func_74768_a("x", field_174879_c.func_177958_n());
		nbt.func_74768_a("y", field_174879_c.func_177956_o());
		nbt.func_74768_a("z", field_174879_c.func_177952_p());
		return nbt;
	}

	// getUpdateTag
	public CompoundNBT func_189517_E_()
	{
		return func_189515_b(new CompoundNBT());
	}

	// getUpdatePacket; the host hands a non-null one to onDataPacket on the client side
	@Nullable
	public SUpdateTileEntityPacket func_189518_D_()
	{
		return null;
	}

	public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt)
	{
	}

	public void handleUpdateTag(BlockState state, CompoundNBT tag)
	{
		func_230337_a_(state, tag);
	}

	// markDirty: the two change signals go to the world
	public void func_70296_d()
	{
		if (field_145850_b == null)
			return;
		cachedState = field_145850_b.func_180495_p(field_174879_c);
		field_145850_b.markChunkDirty(field_174879_c, this);
		if (!cachedState.func_196958_f())
			field_145850_b.updateComparatorOutputLevel(field_174879_c, cachedState.func_177230_c());
	}

	// receiveClientEvent (block events)
	public boolean func_145842_c(int id, int type)
	{
		return false;
	}

	public boolean func_145837_r()
	{
		return removed;
	}

	// remove
	public void func_145843_s()
	{
		removed = true;
		invalidateCaps();
	}

	// validate
	public void func_145829_t()
	{
		removed = false;
	}

	public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side)
	{
		// Always empty here, while Forge's TileEntity also answers from capabilities attached to
		// it.
		return LazyOptional.empty();
	}

	protected void invalidateCaps()
	{
	}

	public void onLoad()
	{
	}

	public void requestModelDataUpdate()
	{
	}

	public IModelData getModelData()
	{
		return EmptyModelData.INSTANCE;
	}
}
