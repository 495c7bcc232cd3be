/*
 * Makes the screen provider for each storage block. Each nested class pairs one shared translated
 * title with the tile it was given and builds the matching container in createMenu. The player
 * argument of createMenu goes unused, because the containers take only the player inventory.
 * Junkbox also carries the flag that picks which chest to show, and Stacking passes the tile's
 * multiblock inventory instead of the tile.
 */
package dallelin.multistorage.common.inventory;

import javax.annotation.Nullable;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

import dallelin.multistorage.common.tileentity.TileEntityAssembler;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;
import dallelin.multistorage.common.tileentity.TileEntityQueue;
import dallelin.multistorage.common.tileentity.TileEntityStackingChest;

public class ContainerProviders
{
	public static class Assembler implements INamedContainerProvider
	{
		/**
		 * Static, so every provider of this kind returns the same title instance.
		 */
		private static final ITextComponent displayName = new TranslationTextComponent("block.multistorage.assembler");
		private final TileEntityAssembler tile;
		
		public Assembler(TileEntityAssembler tile)
		{
			this.tile = tile;
		}
		
		@Override
		public ITextComponent func_145748_c_() // getDisplayName
		{
			return displayName;
		}
		
		@Nullable
		@Override
		public Container createMenu(int id, PlayerInventory playerInv, PlayerEntity player)
		{
			// Each call builds a new container around the same tile.
			return new ContainerAssembler(id, playerInv, tile);
		}
	}
	
	public static class Chameleon implements INamedContainerProvider
	{
		private static final ITextComponent displayName = new TranslationTextComponent("block.multistorage.chameleon");
		private final TileEntityChameleon tile;
		
		public Chameleon(TileEntityChameleon tile)
		{
			this.tile = tile;
		}
		
		@Override
		public ITextComponent func_145748_c_() // getDisplayName
		{
			return displayName;
		}
		
		@Nullable
		@Override
		public Container createMenu(int id, PlayerInventory playerInv, PlayerEntity player)
		{
			return new ContainerChameleon(id, playerInv, tile);
		}
	}
	
	public static class Junkbox implements INamedContainerProvider
	{
		private static final ITextComponent displayName = new TranslationTextComponent("block.multistorage.junkbox");
		private final TileEntityJunkbox tile;
		/**
		 * Passed on unchanged to ContainerJunkbox, which uses it to pick the chest with
		 * getChest(upper).
		 */
		private final boolean upper;
		
		public Junkbox(TileEntityJunkbox tile, boolean upper)
		{
			this.tile = tile;
			this.upper = upper;
		}
		
		@Override
		public ITextComponent func_145748_c_() // getDisplayName
		{
			return displayName;
		}
		
		@Nullable
		@Override
		public Container createMenu(int id, PlayerInventory playerInv, PlayerEntity player)
		{
			return new ContainerJunkbox(id, playerInv, tile, upper);
		}
	}
	
	public static class Queue implements INamedContainerProvider
	{
		private static final ITextComponent displayName = new TranslationTextComponent("block.multistorage.queue");
		private final TileEntityQueue tile;
		
		public Queue(TileEntityQueue tile)
		{
			this.tile = tile;
		}
		
		@Override
		public ITextComponent func_145748_c_() // getDisplayName
		{
			return displayName;
		}
		
		@Nullable
		@Override
		public Container createMenu(int id, PlayerInventory playerInv, PlayerEntity player)
		{
			return new ContainerQueue(id, playerInv, tile);
		}
	}
	
	public static class Stacking implements INamedContainerProvider
	{
		private static final ITextComponent displayName = new TranslationTextComponent("block.multistorage.stacking");
		private final TileEntityStackingChest tile;
		
		public Stacking(TileEntityStackingChest tile)
		{
			this.tile = tile;
		}
		
		@Override
		public ITextComponent func_145748_c_() // getDisplayName
		{
			return displayName;
		}
		
		@Nullable
		@Override
		public Container createMenu(int id, PlayerInventory playerInv, PlayerEntity player)
		{
			// Unlike the other providers, this passes the multiblock inventory instead of the tile
			// itself.
			return new ContainerStacking(id, playerInv, tile.getMultiBlockInventory());
		}
	}
}
