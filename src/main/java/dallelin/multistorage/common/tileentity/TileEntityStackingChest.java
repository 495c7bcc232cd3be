/*
 * Holds one chest part that can join parts stacked above and below it into one inventory of up to
 * three chests, and animates its doors. getMultiBlockInventory climbs to the top linked part and
 * gathers each part's chest on the way down. Block event 1 sets the number of players using the
 * chest. The tick moves the door angle toward open or shut depending on that number.
 */
package dallelin.multistorage.common.tileentity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.inventory.IInventory;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.model.data.IModelData;

import dallelin.core.client.model.data.ModelProperties;
import dallelin.multistorage.Values;
import dallelin.multistorage.common.block.BlockStacking;
import dallelin.multistorage.common.block.BlockStacking.EnumVariant;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.inventory.InventoryMergeWrapper;

public class TileEntityStackingChest extends TileEntityStorageBase implements ITickableTileEntity
{
	/**
	 * Set only by block event 1; the tick reads it to choose the door direction.
	 */
	private int numPlayersUsing;
	private float doorAngle, prevDoorAngle;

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

		// Climbs at most two parts up, while the current part is linked above.
		for (int i = 0; i < 2 && this.hasPart(pos, true); i++) pos = pos.func_177984_a();

		final List<IInventory> chests = new ArrayList<>();

		// Example: starting from the bottom of three, the climb reaches the top. The loop then
		// adds the top, middle and bottom chests and stops after the third.
		for (int i = 0; i < 3; i++)
		{
			final TileEntity tile = this.field_145850_b.func_175625_s(pos);
			if (tile instanceof TileEntityStackingChest) chests.add(((TileEntityStackingChest) tile).getChest());
			// A part not linked below ends the walk early, so a lone chest gives a wrapper around
			// only its own chest.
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
		// MIDDLE links both ways, BOTTOM only upward and TOP only downward.
		return variant == EnumVariant.MIDDLE || variant == (above ? EnumVariant.BOTTOM : EnumVariant.TOP);
	}

	@Override
	public void func_73660_a()
	{
		// The previous angle is kept so getDoorAngle can interpolate between ticks.
		this.prevDoorAngle = this.doorAngle;
		// At 0.075 per tick, as the junkbox lid, the doors take 14 ticks to open or shut fully.
		this.doorAngle = MathHelper.func_76131_a(this.doorAngle + (this.numPlayersUsing > 0 ? 0.075F : -0.075F), 0F, 1F);
	}

	@OnlyIn(Dist.CLIENT)
	public float getDoorAngle(float partialTicks)
	{
		return MathHelper.func_219799_g(partialTicks, this.prevDoorAngle, this.doorAngle);
	}

	@Override
	public boolean func_145842_c(int id, int type)
	{
		// Event 1 carries the number of players using the chest, kept on whichever side hears it.
		if (id != 1) return super.func_145842_c(id, type);
		this.numPlayersUsing = type;
		return true;
	}

	public IModelData getDoorModelData(boolean right)
	{
		IModelData data = this.getModelData();
		// Marks the tag with the door that is wanted, true for the right one.
		data.getData(ModelProperties.NBTProperty).func_74757_a("get_door", right);
		return data;
	}
}
