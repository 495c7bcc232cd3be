/*
 * Verifies that loading the mod registers every block, tile entity type, block item, container
 * type, upgrade item, entity type, creative tab icon and config spec under the multistorage
 * namespace, and that the client side registers model loaders and colour handlers. Parallel arrays
 * walked by one index pair each registry name with its expected object, so the order of the names
 * array drives every other array.
 */
package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.block.Block;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.*;
import net.minecraft.server.StandInGame;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoaderRegistry;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;

import dallelin.multistorage.client.model.*;
import dallelin.multistorage.common.item.*;

// Screens open in each job's test; renderers, Forge bus handlers (ConfigTest, ModelRenderTest) and HUD providers
// (HudTest) are run where their jobs are tested
class LoadTest
{
	/**
	 * Builds the registry key a name is looked up under in every registry.
	 */
	private static ResourceLocation id(String name)
	{
		return new ResourceLocation("multistorage", name);
	}

	@Test
	void loaderRegistersContentAndClientParts()
	{
		StandInLoader.load("dallelin.multistorage.MultiStorage");
		StandInGame game = StandInGame.start();
		// The six names index all the parallel arrays; containers has only five entries because
		// the visualizer, last, has none, which is why the loop checks containers only for i below
		// 5.
		String[] names = { "assembler", "chameleon", "junkbox", "queue", "stacking", "visualizer" };
		Block[] blocks = { Values.blockAssembler, Values.blockChameleon, Values.blockJunkbox, Values.blockQueue, Values.blockStacking, Values.blockVisualizer };
		Object[] tiles = { Values.tileAssembler, Values.tileChameleon, Values.tileJunkbox, Values.tileQueue, Values.tileStacking, Values.tileVisualizer };
		// Exact item classes expected per name: a plain BlockItem for the assembler,
		// ItemBlockStorage for the chameleon, ItemBlockStorageTextured for junkbox, queue and
		// stacking, and ItemBlockTextured for the visualizer.
		Class<?>[] items = { BlockItem.class, ItemBlockStorage.class, ItemBlockStorageTextured.class, ItemBlockStorageTextured.class, ItemBlockStorageTextured.class, ItemBlockTextured.class };
		Object[] containers = { Values.Container.ASSEMBLER, Values.Container.CHAMELEON, Values.Container.JUNKBOX, Values.Container.QUEUE, Values.Container.STACKING };
		for (int i = 0; i < 6; i++)
		{
			assertSame(blocks[i], ForgeRegistries.BLOCKS.getValue(id(names[i])));
			assertNotNull(tiles[i]);
			// The tile type object held in Values must be the very instance the registry returns,
			// not an equal copy.
			assertSame(tiles[i], ForgeRegistries.TILE_ENTITIES.getValue(id(names[i])));
			Item item = ForgeRegistries.ITEMS.getValue(id(names[i]));
			// Compared through getClass with equals, so a subclass of the expected class fails
			// too.
			assertEquals(items[i], item.getClass());
			// Each item must point back to the same block instance registered under the same name.
			assertSame(blocks[i], ((BlockItem) item).func_179223_d());
			// the container types reach Values.Container through the holder
			if (i < 5)
				assertSame(ForgeRegistries.CONTAINERS.getValue(id(names[i])), assertInstanceOf(ContainerType.class, containers[i]));
		}
		Item[] upgrades = { Values.itemUpgrade1, Values.itemUpgrade2, Values.itemUpgrade3 };
		for (int n = 0; n < 3; n++)
			assertSame(upgrades[n], assertInstanceOf(ItemUpgrade.class, ForgeRegistries.ITEMS.getValue(id("upgrade" + (n + 1)))));
		assertSame(Values.entityMultiItem, ForgeRegistries.ENTITIES.getValue(id("bundle")));
		// The creative tab's icon stack must carry the stacking chest's item.
		assertSame(Values.blockStacking.func_199767_j(), Values.tabMultiStorage.func_78016_d().func_77973_b());
		// The spec counts as registered when any config known to the loading context holds the
		// same spec instance.
		assertTrue(ModLoadingContext.get().getConfigs().stream().anyMatch(c -> c.getSpec() == Configuration.SPEC));

		// The loaders are looked up with names[i + 1], skipping the assembler, so chameleon
		// through visualizer must each have a loader under their own name.
		Object[] loaders = { ModelChameleon.INSTANCE, ModelJunkbox.INSTANCE, ModelQueue.INSTANCE, ModelStacking.INSTANCE, ModelVisualizer.INSTANCE };
		for (int i = 0; i < 5; i++)
			assertSame(loaders[i], ModelLoaderRegistry.getLoader(id(names[i + 1])));
		// colour handlers: white where registered, -1 where not
		assertEquals(0xFFFFFF, game.minecraft.func_184125_al().func_228054_a_(Values.blockChameleon.func_176223_P(), null, null, 0));
		assertEquals(-1, game.minecraft.func_184125_al().func_228054_a_(Values.blockAssembler.func_176223_P(), null, null, 0));
		assertEquals(0xFFFFFF, game.minecraft.getItemColors().func_186728_a(new ItemStack(Values.blockVisualizer), 0));
	}
}
