/*
 * Wires the mod into Forge. The constructor subscribes registration and setup listeners on the mod
 * event bus, registers the client config and adds a handler on the game bus. The registry
 * listeners store blocks, items, tile types and the tab in shared Values fields, and later steps
 * read them from there: items and tile types need the blocks, and client setup needs everything.
 * Common setup registers networking, the inter-mod phase registers the probe integration, and
 * client setup binds screens, renderers, model loaders, render layers and colour handlers.
 */
package dallelin.multistorage;

import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.client.renderer.RenderTypeLookup;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoaderRegistry;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeContainerType;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dallelin.core.common.IColored;
import dallelin.core.common.MyCreativeTab;
import dallelin.multistorage.client.gui.GuiAssembler;
import dallelin.multistorage.client.gui.GuiChameleon;
import dallelin.multistorage.client.gui.GuiJunkbox;
import dallelin.multistorage.client.gui.GuiQueue;
import dallelin.multistorage.client.gui.GuiStacking;
import dallelin.multistorage.client.misc.EventHandlerClient;
import dallelin.multistorage.client.misc.LinkOverlay;
import dallelin.multistorage.client.model.ModelChameleon;
import dallelin.multistorage.client.model.ModelJunkbox;
import dallelin.multistorage.client.model.ModelQueue;
import dallelin.multistorage.client.model.ModelStacking;
import dallelin.multistorage.client.model.ModelVisualizer;
import dallelin.multistorage.client.render.RenderChameleon;
import dallelin.multistorage.client.render.RenderJunkbox;
import dallelin.multistorage.client.render.RenderMultiStackBundle;
import dallelin.multistorage.client.render.RenderStacking;
import dallelin.multistorage.client.render.RenderVisualizer;
import dallelin.multistorage.common.block.BlockAssembler;
import dallelin.multistorage.common.block.BlockChameleon;
import dallelin.multistorage.common.block.BlockJunkbox;
import dallelin.multistorage.common.block.BlockQueue;
import dallelin.multistorage.common.block.BlockStacking;
import dallelin.multistorage.common.block.BlockVisualizer;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.inventory.ContainerAssembler;
import dallelin.multistorage.common.inventory.ContainerChameleon;
import dallelin.multistorage.common.inventory.ContainerJunkbox;
import dallelin.multistorage.common.inventory.ContainerQueue;
import dallelin.multistorage.common.inventory.ContainerStacking;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.item.ItemBlockTextured;
import dallelin.multistorage.common.item.ItemUpgrade;
import dallelin.multistorage.common.misc.EventHandler;
import dallelin.multistorage.common.network.NetworkHandler;
import dallelin.multistorage.common.tileentity.TileEntityAssembler;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;
import dallelin.multistorage.common.tileentity.TileEntityQueue;
import dallelin.multistorage.common.tileentity.TileEntityStackingChest;
import dallelin.multistorage.common.tileentity.TileEntityVisualizer;
import dallelin.multistorage.modintegration.theoneprobe.OneProbeRegistration;

/**
 * This value must equal MODID, because Forge matches it against the mod's metadata to construct
 * this class.
 */
@Mod("multistorage")
public class MultiStorage
{
	/**
	 * The namespace for every registry name and model loader id below.
	 */
	public static final String MODID = "multistorage";
	public static final Logger LOGGER = LogManager.getLogger(MODID);

	public MultiStorage()
	{
		// Registry and lifecycle events are posted on the mod bus, not the game bus, so their
		// listeners are all added here.
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		// The generic listener filters by registry type, so each method receives only the event
		// for its own registry.
		bus.addGenericListener(Block.class, this::registerBlocks);
		bus.addGenericListener(Item.class, this::registerItems);
		bus.addGenericListener(TileEntityType.class, this::registerTiles);
		bus.addGenericListener(ContainerType.class, this::registerContainers);
		bus.addGenericListener(EntityType.class, this::registerEntities);
		bus.addListener(this::commonSetup);
		bus.addListener(this::clientSetup);
		bus.addListener(this::enqueueIMC);
		// A client config is loaded only on the client, which is enough for settings that only
		// affect screens.
		ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Configuration.SPEC);
		// EventHandler goes on the game bus, which carries gameplay events on both sides.
		MinecraftForge.EVENT_BUS.register(new EventHandler());
	}

	private void registerBlocks(RegistryEvent.Register<Block> event)
	{
		// Each block is stored in Values before registration, because items, tile types and client
		// setup read it from there.
		Values.blockAssembler = new BlockAssembler().setRegistryName(MODID, "assembler");
		Values.blockChameleon = new BlockChameleon().setRegistryName(MODID, "chameleon");
		Values.blockJunkbox = new BlockJunkbox().setRegistryName(MODID, "junkbox");
		Values.blockQueue = new BlockQueue().setRegistryName(MODID, "queue");
		Values.blockStacking = new BlockStacking().setRegistryName(MODID, "stacking");
		Values.blockVisualizer = new BlockVisualizer().setRegistryName(MODID, "visualizer");
		event.getRegistry().registerAll(Values.blockAssembler, Values.blockChameleon, Values.blockJunkbox, Values.blockQueue, Values.blockStacking, Values.blockVisualizer);
	}

	private void registerItems(RegistryEvent.Register<Item> event)
	{
		// The tab is created here, before props() reads it for every item. Its supplier defers
		// building the stacking block's stack until the icon is drawn.
		Values.tabMultiStorage = new MyCreativeTab(MODID, () -> new ItemStack(Values.blockStacking));
		// Only the upgrades are kept in Values. The block items are reached later through their
		// blocks.
		event.getRegistry().registerAll(
				new BlockItem(Values.blockAssembler, props()).setRegistryName(MODID, "assembler"),
				new ItemBlockStorage(Values.blockChameleon, props()).setRegistryName(MODID, "chameleon"),
				new ItemBlockStorageTextured(Values.blockJunkbox, props()).setRegistryName(MODID, "junkbox"),
				new ItemBlockStorageTextured(Values.blockQueue, props()).setRegistryName(MODID, "queue"),
				new ItemBlockStorageTextured(Values.blockStacking, props()).setRegistryName(MODID, "stacking"),
				new ItemBlockTextured(Values.blockVisualizer, props()).setRegistryName(MODID, "visualizer"),
				Values.itemUpgrade1 = new ItemUpgrade(props(), EnumStorageLevel.UPGRADE1).setRegistryName(MODID, "upgrade1"),
				Values.itemUpgrade2 = new ItemUpgrade(props(), EnumStorageLevel.UPGRADE2).setRegistryName(MODID, "upgrade2"),
				Values.itemUpgrade3 = new ItemUpgrade(props(), EnumStorageLevel.UPGRADE3).setRegistryName(MODID, "upgrade3"));
	}

	private static Item.Properties props()
	{
		// Reads tabMultiStorage at call time, so it must run after the tab is assigned in
		// registerItems.
		return new Item.Properties().func_200916_a(Values.tabMultiStorage);
	}

	private void registerTiles(RegistryEvent.Register<TileEntityType<?>> event)
	{
		Values.tileAssembler = tile(TileEntityAssembler::new, Values.blockAssembler, "assembler");
		Values.tileChameleon = tile(TileEntityChameleon::new, Values.blockChameleon, "chameleon");
		Values.tileJunkbox = tile(TileEntityJunkbox::new, Values.blockJunkbox, "junkbox");
		Values.tileQueue = tile(TileEntityQueue::new, Values.blockQueue, "queue");
		Values.tileStacking = tile(TileEntityStackingChest::new, Values.blockStacking, "stacking");
		Values.tileVisualizer = tile(TileEntityVisualizer::new, Values.blockVisualizer, "visualizer");
		event.getRegistry().registerAll(Values.tileAssembler, Values.tileChameleon, Values.tileJunkbox, Values.tileQueue, Values.tileStacking, Values.tileVisualizer);
	}

	private static <T extends TileEntity> TileEntityType<T> tile(Supplier<T> factory, Block block, String name)
	{
		// Each tile type lists only its own block as a valid host.
		TileEntityType<T> type = TileEntityType.Builder.<T>func_223042_a(factory, block).func_206865_a(null);
		type.setRegistryName(MODID, name);
		return type;
	}

	/**
	 * Each factory runs on the client when a menu opens and rebuilds the container from the extra
	 * data the server wrote. The stacking container is given the tile's multi-block inventory
	 * instead of the tile itself.
	 */
	private void registerContainers(RegistryEvent.Register<ContainerType<?>> event)
	{
		// The client reads the position first, then, for the junkbox, the half it opens.
		event.getRegistry().registerAll(
				IForgeContainerType.create((id, inv, buf) -> new ContainerAssembler(id, inv, (TileEntityAssembler) tileAt(inv, buf))).setRegistryName(MODID, "assembler"),
				IForgeContainerType.create((id, inv, buf) -> new ContainerChameleon(id, inv, (TileEntityChameleon) tileAt(inv, buf))).setRegistryName(MODID, "chameleon"),
				IForgeContainerType.create((id, inv, buf) -> new ContainerJunkbox(id, inv, (TileEntityJunkbox) tileAt(inv, buf), buf.readBoolean())).setRegistryName(MODID, "junkbox"),
				IForgeContainerType.create((id, inv, buf) -> new ContainerQueue(id, inv, (TileEntityQueue) tileAt(inv, buf))).setRegistryName(MODID, "queue"),
				IForgeContainerType.create((id, inv, buf) -> new ContainerStacking(id, inv, ((TileEntityStackingChest) tileAt(inv, buf)).getMultiBlockInventory())).setRegistryName(MODID, "stacking"));
	}

	/**
	 * Reads the position from buf, advancing it, and looks it up in the world of the player who
	 * owns the inventory.
	 */
	private static TileEntity tileAt(PlayerInventory inv, PacketBuffer buf)
	{
		return inv.field_70458_d.field_70170_p.func_175625_s(buf.func_179259_c());
	}

	private void registerEntities(RegistryEvent.Register<EntityType<?>> event)
	{
		// The entity type is taken ready-made from Values, and only its registry name is set here.
		event.getRegistry().register(Values.entityMultiItem.setRegistryName(MODID, "bundle"));
	}

	private void commonSetup(FMLCommonSetupEvent event)
	{
		// Common setup runs after all registry events, so networking is registered once every
		// registered object exists.
		NetworkHandler.register();
	}

	private void enqueueIMC(InterModEnqueueEvent event)
	{
		// The probe integration is registered during the inter-mod enqueue phase.
		OneProbeRegistration.register();
	}

	private void clientSetup(FMLClientSetupEvent event)
	{
		// Links each container type in Values.Container to the constructor of its screen.
		ScreenManager.func_216911_a(Values.Container.ASSEMBLER, GuiAssembler::new);
		ScreenManager.func_216911_a(Values.Container.CHAMELEON, GuiChameleon::new);
		ScreenManager.func_216911_a(Values.Container.JUNKBOX, GuiJunkbox::new);
		ScreenManager.func_216911_a(Values.Container.QUEUE, GuiQueue::new);
		ScreenManager.func_216911_a(Values.Container.STACKING, GuiStacking::new);

		// No tile renderer is bound for the assembler or the queue.
		ClientRegistry.bindTileEntityRenderer(Values.tileChameleon, RenderChameleon::new);
		ClientRegistry.bindTileEntityRenderer(Values.tileJunkbox, RenderJunkbox::new);
		ClientRegistry.bindTileEntityRenderer(Values.tileStacking, RenderStacking::new);
		ClientRegistry.bindTileEntityRenderer(Values.tileVisualizer, RenderVisualizer::new);
		RenderingRegistry.registerEntityRenderingHandler(Values.entityMultiItem, RenderMultiStackBundle.INSTANCE);

		// Each loader is registered under the mod namespace and the block's name, the id a model
		// file gives to be built by that loader.
		ModelLoaderRegistry.registerLoader(new ResourceLocation(MODID, "chameleon"), ModelChameleon.INSTANCE);
		ModelLoaderRegistry.registerLoader(new ResourceLocation(MODID, "junkbox"), ModelJunkbox.INSTANCE);
		ModelLoaderRegistry.registerLoader(new ResourceLocation(MODID, "queue"), ModelQueue.INSTANCE);
		ModelLoaderRegistry.registerLoader(new ResourceLocation(MODID, "stacking"), ModelStacking.INSTANCE);
		ModelLoaderRegistry.registerLoader(new ResourceLocation(MODID, "visualizer"), ModelVisualizer.INSTANCE);

		// These are the blocks that get per-layer rendering and block tints. The assembler is the
		// only block left out.
		Block[] textured = { Values.blockChameleon, Values.blockJunkbox, Values.blockQueue, Values.blockStacking, Values.blockVisualizer };
		// The models pick their parts per layer, so every textured block is asked for every layer.
		for (Block block : textured)
			RenderTypeLookup.setRenderLayer(block, layer -> true);

		Minecraft mc = Minecraft.func_71410_x();
		// The handler casts the block to IColored, so every block in textured must implement it.
		// World and pos come from the renderer and may be null, as IColored.Data allows.
		mc.func_184125_al().func_186722_a((state, world, pos, index) -> ((IColored) state.func_177230_c()).getColorFor(new IColored.Data(world, pos), index), textured);
		// Covers the same blocks' items except the chameleon's. Here the item, not the block, is
		// cast to IColored, so those item classes must implement it.
		mc.getItemColors().func_199877_a((stack, index) -> ((IColored) stack.func_77973_b()).getColorFor(new IColored.Data(stack), index), Values.blockJunkbox, Values.blockQueue, Values.blockStacking, Values.blockVisualizer);

		// These client-only game-bus handlers are created here, so a dedicated server never builds
		// them.
		MinecraftForge.EVENT_BUS.register(new EventHandlerClient());
		MinecraftForge.EVENT_BUS.register(new LinkOverlay());
	}
}
