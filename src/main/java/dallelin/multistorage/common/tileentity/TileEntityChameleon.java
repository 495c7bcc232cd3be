/*
 * Stores items in a chest whose size depends on the storage level, while it looks and acts like
 * the block at another position. The cloned position is written to NBT only once it has been set;
 * until then getClonedPos gives the tile's own position. getModelData gathers the cloned block
 * state, the render layers that state draws in and its tile's model data for the model. It does
 * this under a BlockChameleon guard so the call cannot re-enter itself.
 */
package dallelin.multistorage.common.tileentity;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.RenderTypeLookup;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.client.model.data.IModelData;
import net.minecraftforge.client.model.data.ModelDataMap;

import dallelin.core.client.model.data.ModelProperties;
import dallelin.core.common.Function;
import dallelin.multistorage.Values;
import dallelin.multistorage.common.block.BlockChameleon;
import dallelin.multistorage.common.block.EnumStorageLevel;

/**
 * Storage that looks and acts like the block at its cloned position.
 */
public class TileEntityChameleon extends TileEntityStorageBase
{
	/**
	 * The forwarded calls in progress; BlockChameleon's guard against recursion.
	 */
	public final Set<BlockChameleon.EnumAction> activeOperations = EnumSet.noneOf(BlockChameleon.EnumAction.class);

	/**
	 * Null until a clone is chosen.
	 */
	private BlockPos clonedPos;

	public TileEntityChameleon()
	{
		super(Values.tileChameleon, "block.multistorage.chameleon");
	}

	public TileEntityChameleon(EnumStorageLevel level)
	{
		this();
		this.createInventory(level);
	}

	@Override
	protected int getChestSize(EnumStorageLevel level)
	{
		// 12, 24 or 36 slots, as the container lays them out
		return 12 * level.getMultiplier();
	}

	@Override
	protected int getChestStackSize(EnumStorageLevel level)
	{
		return 64;
	}

	/**
	 * Until a position is set the chameleon clones itself, which callers treat as no clone.
	 */
	public BlockPos getClonedPos()
	{
		return this.clonedPos != null ? this.clonedPos : this.field_174879_c;
	}

	public void setClonedPos(BlockPos pos)
	{
		this.clonedPos = pos;
		// The model must be rebuilt for the new look, and the tile is synced to carry the new
		// position.
		this.requestModelDataUpdate();
		Function.syncTile(this);
	}

	public BlockState getClonedState()
	{
		return this.field_145850_b.func_180495_p(this.getClonedPos());
	}

	@Override
	protected void buildNBT(CompoundNBT nbtTag)
	{
		super.buildNBT(nbtTag);

		// Nothing is written while no clone is set, so such a tile reads back as its own clone.
		if (this.clonedPos != null)
		{
			nbtTag.func_74768_a("cloned_x", this.clonedPos.func_177958_n());
			nbtTag.func_74768_a("cloned_y", this.clonedPos.func_177956_o());
			nbtTag.func_74768_a("cloned_z", this.clonedPos.func_177952_p());
		}
	}

	@Override
	protected void processNBT(CompoundNBT nbtTag)
	{
		super.processNBT(nbtTag);

		// A tag without cloned_x leaves the current position unchanged.
		if (nbtTag.func_74764_b("cloned_x"))
			this.clonedPos = new BlockPos(nbtTag.func_74762_e("cloned_x"), nbtTag.func_74762_e("cloned_y"), nbtTag.func_74762_e("cloned_z"));
	}

	/**
	 * The cloned state, its tile's model data and, per render layer name, whether it draws there.
	 * Empty while nothing else is cloned.
	 */
	@Override
	public IModelData getModelData()
	{
		final ModelDataMap.Builder builder = new ModelDataMap.Builder();

		// When the guard refuses, the empty map is returned.
		if (this.field_145850_b != null && BlockChameleon.startOperation(BlockChameleon.EnumAction.GET_MODEL_DATA, this))
		{
			try
			{
				final BlockState clonedState = this.getClonedState();
				final CompoundNBT layers = new CompoundNBT();

				// Only the layers the cloned state draws in get a true entry; the others are
				// simply missing.
				for (RenderType layer : RenderType.func_228661_n_())
					if (RenderTypeLookup.canRenderInLayer(clonedState, layer)) layers.func_74757_a(layer.toString(), true);

				builder.withInitial(ModelProperties.BlockStateProperty, clonedState).withInitial(ModelProperties.NBTProperty, layers);

				final TileEntity clonedTile = this.field_145850_b.func_175625_s(this.getClonedPos());
				// Tile model data is added only when there is a tile at the cloned position.
				if (clonedTile != null) builder.withInitial(ModelProperties.IModelDataProperty, clonedTile.getModelData());
			}
			finally
			{
				// Called in finally, so the action always ends, even when a lookup throws.
				BlockChameleon.endOperation(BlockChameleon.EnumAction.GET_MODEL_DATA, this);
			}
		}

		return builder.build();
	}
}
