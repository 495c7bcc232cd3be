/*
 * Watches World for inventory changes. Before markChunkDirty or updateComparatorOutputLevel runs,
 * the tile entity at the given position is looked up, and if InventoryWatcher.isInventory accepts
 * it, it is reported through onInventoryChanged.
 */
package dallelin.multistorage.mixins;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import dallelin.multistorage.common.misc.InventoryWatcher;

@Mixin(World.class)
public abstract class MS_InventoryWatcher
{
	@Shadow @Nullable public abstract TileEntity func_175625_s(BlockPos pos);

	@Inject(method = "markChunkDirty", at = @At("HEAD"))
	private void multistorage_changeTracker_save(BlockPos pos, TileEntity unusedTileEntity, CallbackInfo ci)
	{
		// The tile entity is fetched by position instead of using the passed one, so both hooks
		// report from the same kind of lookup.
		TileEntity entity = func_175625_s(pos);
		if(InventoryWatcher.isInventory(entity)) InventoryWatcher.onInventoryChanged(entity);
	}

	@Inject(method = "updateComparatorOutputLevel", at = @At("HEAD"))
	private void multistorage_changeTracker_signal(BlockPos pos, Block block, CallbackInfo ci)
	{
		TileEntity entity = func_175625_s(pos);
		if(InventoryWatcher.isInventory(entity)) InventoryWatcher.onInventoryChanged(entity);
	}
}
