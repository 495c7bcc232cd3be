package dallelin.multistorage.common.tileentity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.inventory.IInventory;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

import dallelin.multistorage.Values;
import dallelin.multistorage.common.block.BlockStacking;
import dallelin.multistorage.common.block.BlockStacking.EnumVariant;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.inventory.InventoryMergeWrapper;

public class TileEntityStackingChest extends TileEntityStorageBase
{
	public TileEntityStackingChest()
	{
		super(Values.tileStacking, "block.multistorage.stacking");
	}

	public TileEntityStackingChest(EnumStorageLevel level)
	{
		this();
		this.createInventory(level);
	}

	@Override
	protected int getChestSize(EnumStorageLevel level)
	{
		// Three rows per multiplier, so a NORMAL stack of three shows 81 slots.
		return 27 * level.getMultiplier();
	}

	@Override
	protected int getChestStackSize(EnumStorageLevel level)
	{
		return 64;
	}

	/**
	 * The chests of all parts of this stack as one inventory, from the top part down.
	 */
	public IInventory getMultiBlockInventory()
	{
		BlockPos pos = this.field_174879_c;

		for (int i = 0; i < 2 && this.hasPart(pos, true); i++) pos = pos.func_177984_a();

		final List<IInventory> chests = new ArrayList<>();

		for (int i = 0; i < 3; i++)
		{
			final TileEntity tile = this.field_145850_b.func_175625_s(pos);
			if (tile instanceof TileEntityStackingChest) chests.add(((TileEntityStackingChest) tile).getChest());
			if (!this.hasPart(pos, false)) break;
			pos = pos.func_177977_b();
		}

		return new InventoryMergeWrapper("block.multistorage.stacking", chests.toArray(new IInventory[0]));
	}

	// Whether the part at pos is linked to one above (or below)
	private boolean hasPart(BlockPos pos, boolean above)
	{
		final BlockState state = this.field_145850_b.func_180495_p(pos);
		if (!(state.func_177230_c() instanceof BlockStacking)) return false;

		final EnumVariant variant = BlockStacking.getEnumVariant(state);
		return variant == EnumVariant.MIDDLE || variant == (above ? EnumVariant.BOTTOM : EnumVariant.TOP);
	}
}
