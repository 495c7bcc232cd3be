/*
 * Collects the mod's shared static references: blocks, items, tile entity types, the bundle entity
 * type, the creative tab and the container types. The block, item, tile and tab fields are plain
 * mutable statics that stay null until other code assigns them. The entity type, by contrast, is
 * built as soon as the class loads, with a 0.25 by 0.25 size, tracking range 6 and update interval
 * 20.
 */
package dallelin.multistorage;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.registries.ObjectHolder;

import dallelin.core.common.MyCreativeTab;
import dallelin.multistorage.common.entity.EntityMultiStackBundle;
import dallelin.multistorage.common.inventory.ContainerAssembler;
import dallelin.multistorage.common.inventory.ContainerChameleon;
import dallelin.multistorage.common.inventory.ContainerJunkbox;
import dallelin.multistorage.common.inventory.ContainerQueue;
import dallelin.multistorage.common.inventory.ContainerStacking;

public class Values
{
	/* Blocks */

	public static Block
			blockAssembler, blockChameleon, blockJunkbox, blockQueue, blockStacking,
			blockVisualizer;

	/* Items */

	public static Item
			itemUpgrade1, itemUpgrade2, itemUpgrade3;

	/* Tiles */

	public static TileEntityType
			tileAssembler, tileChameleon, tileJunkbox, tileQueue, tileStacking,
			tileVisualizer;

	/* Entities */

	public static EntityType<EntityMultiStackBundle>
			entityMultiItem = EntityType.Builder.<EntityMultiStackBundle>func_220322_a(EntityMultiStackBundle::new, EntityClassification.MISC)
					.func_220321_a(0.25F, 0.25F)
					.setTrackingRange(6).setUpdateInterval(20)
					.func_220320_c().func_206830_a("multistorage:bundle");

	/* Other */

	public static MyCreativeTab tabMultiStorage;

	/**
	 * Forge fills each null final field below by reflection with the registered container type
	 * named multistorage plus the lower-cased field name, for example multistorage:queue for
	 * QUEUE, so reading one before that injection yields null.
	 */
	@ObjectHolder("multistorage")
	public static class Container
	{
		public static final ContainerType<ContainerAssembler> ASSEMBLER = null;
		public static final ContainerType<ContainerChameleon> CHAMELEON = null;
		public static final ContainerType<ContainerJunkbox> JUNKBOX = null;
		public static final ContainerType<ContainerQueue> QUEUE = null;
		public static final ContainerType<ContainerStacking> STACKING = null;
	}
}
