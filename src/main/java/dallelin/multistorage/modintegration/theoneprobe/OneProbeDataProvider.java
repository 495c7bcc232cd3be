/*
 * Supplies The One Probe tooltip content for this mod's blocks. For a chameleon tile seen by a
 * non-creative player, it clears the probe's elements and reruns the default provider on the
 * cloned state and position, so the tooltip describes the imitated block. Other textured tiles get
 * HUD text lines, and queue tiles also get a fill bar.
 */
package dallelin.multistorage.modintegration.theoneprobe;

import mcjty.theoneprobe.api.IProbeHitData;
import mcjty.theoneprobe.api.IProbeInfo;
import mcjty.theoneprobe.api.IProbeInfoProvider;
import mcjty.theoneprobe.api.NumberFormat;
import mcjty.theoneprobe.api.ProbeMode;
import mcjty.theoneprobe.apiimpl.ProbeHitData;
import mcjty.theoneprobe.apiimpl.ProbeInfo;
import mcjty.theoneprobe.apiimpl.providers.DefaultProbeInfoProvider;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;

import dallelin.multistorage.client.misc.TextureInfoHelper;
import dallelin.multistorage.common.block.BlockChameleon;
import dallelin.multistorage.common.inventory.InventoryQueue;
import dallelin.multistorage.common.tileentity.ITexturedTile;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;
import dallelin.multistorage.common.tileentity.TileEntityQueue;

public class OneProbeDataProvider implements IProbeInfoProvider
{
	static final OneProbeDataProvider INSTANCE = new OneProbeDataProvider();
	/**
	 * Reused to build the stock tooltip for the imitated block.
	 */
	private static final DefaultProbeInfoProvider defaultProbeInfoProvider = new DefaultProbeInfoProvider();

	@Override
	public String getID()
	{
		return "dallelin.multistorage";
	}

	@Override
	public void addProbeInfo(ProbeMode mode, IProbeInfo probeInfo, PlayerEntity player, World world, BlockState blockState, IProbeHitData data)
	{
		TileEntity tile = world.func_175625_s(data.getPos());

		if (tile instanceof TileEntityChameleon)
		{
			// Non-creative players see the disguised block's info instead of the chameleon's
			if (!player.field_71075_bZ.field_75098_d)
			{
				TileEntityChameleon chameleon = (TileEntityChameleon)tile;
				BlockState clonedState = chameleon.getClonedState();

				// A cloned chameleon is skipped, so the chameleon's own info stays in place.
				if (!(clonedState.func_177230_c() instanceof BlockChameleon))
				{
					// Only the concrete ProbeInfo can be cleared; with any other IProbeInfo the
					// cloned block's info is appended after earlier elements.
					if (probeInfo instanceof ProbeInfo)
						((ProbeInfo)probeInfo).getElements().clear();

					// The hit position is swapped to the cloned position, but the pick-block stack
					// is still computed from the chameleon's own state and position.
					data = new ProbeHitData(chameleon.getClonedPos(), data.getHitVec(), data.getSideHit(), blockState.getPickBlock(new BlockRayTraceResult(data.getHitVec(), data.getSideHit(), data.getPos(), false), world, data.getPos(), player));
					defaultProbeInfoProvider.addProbeInfo(mode, probeInfo, player, world, chameleon.getClonedState(), data);
				}
			}
		}
		else
		{
			if (tile instanceof ITexturedTile)
				TextureInfoHelper.getHUD((ITexturedTile)tile).forEach(probeInfo::text);

			if (tile instanceof TileEntityQueue)
			{
				IInventory inv = ((TileEntityQueue)tile).getChest();

				if (inv instanceof InventoryQueue)
				{
					InventoryQueue queue = (InventoryQueue)inv;
					int current = queue.getFillLevel();

					// An empty queue shows no bar.
					if (current > 0)
					{
						// The bar's maximum is max size plus one: with max size 9 and fill level 3
						// it spans 3 of 10, while the suffix shows the queue's own percentage.
						// Colors are ARGB, so the top byte sets transparency.
						probeInfo.progress(current, queue.getMaxSize() + 1, probeInfo.defaultProgressStyle().suffix(queue.getFillPercentage() + "%")
							.numberFormat(NumberFormat.NONE)
							.filledColor(0x8000aaaa).alternateFilledColor(0xc000aaaa).borderColor(0x4000aaaa).backgroundColor(0x80000000));
					}
				}
			}
		}
	}
}
