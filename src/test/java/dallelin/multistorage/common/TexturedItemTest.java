/*
 * Checks storage items that carry two materials and a level. The materials set on the item reach
 * the placed tile and decide its light, opacity and translucency, and pick-block and breaking both
 * rebuild the same item. Further tests cover tooltips, the durability bar, creative tab contents
 * and TileHelper.isTranslucent. stacking() builds a stacking chest stack with glass as the first
 * material, and assertCarries() checks a stack against glass, spruce and UPGRADE1. Each test
 * instance gets a fresh game from its field initializer.
 */
package dallelin.multistorage.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.StandInGame;
import net.minecraft.util.Direction;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.fml.StandInLoader;

import org.junit.jupiter.api.Test;

import dallelin.multistorage.Values;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.misc.TileHelper;
import dallelin.multistorage.common.tileentity.ITexturedTile;

class TexturedItemTest
{
	private StandInGame game = start();
	private final BlockPos p = BlockPos.field_177992_a;
	private final ItemStack glass = new ItemStack(Blocks.field_150359_w), spruce = new ItemStack(Blocks.field_196664_o);

	private static StandInGame start()
	{
		StandInLoader.load("dallelin.multistorage.MultiStorage");
		return StandInGame.start();
	}

	private ItemStack stacking(ItemStack second, EnumStorageLevel level)
	{
		return ItemBlockStorageTextured.createStack(Values.blockStacking, glass, second, level);
	}

	private void assertCarries(ItemStack stack)
	{
		assertEquals(Values.blockStacking.func_199767_j(), stack.func_77973_b());
		assertEquals(glass.func_77973_b(), ITextured.getMaterial(stack, 0).func_77973_b());
		assertEquals(spruce.func_77973_b(), ITextured.getMaterial(stack, 1).func_77973_b());
		assertEquals(EnumStorageLevel.UPGRADE1, ItemBlockStorage.getStorageLevel(stack));
	}

	/**
	 * An anonymous block whose light value is always 12, used to see whether a material's light
	 * passes through to the placed block.
	 */
	private final Block lamp = new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e))
	{
		@Override
		public int getLightValue(BlockState state, IBlockReader world, BlockPos pos)
		{
			return 12;
		}
	};

	@Test
	void materialsGoToTheTileGiveLightAndComeBackByPickAndDrop()
	{
		game.hold(stacking(spruce, EnumStorageLevel.UPGRADE1));
		game.use(p, Direction.UP);
		ItemStack[] materials = ((ITexturedTile) game.world.func_175625_s(p)).getMaterials();
		assertEquals(spruce.func_77973_b(), materials[1].func_77973_b());
		assertEquals(0, game.world.func_180495_p(p).getLightValue(game.world, p));
		// Replacing an element of the returned array changes what the block state reports, and the
		// test depends on the array being the tile's own storage.
		materials[1] = new ItemStack(new BlockItem(lamp, new Item.Properties()));
		assertEquals(12, game.world.func_180495_p(p).getLightValue(game.world, p));
		// Glass with an opaque material blocks light; glass with glass lets it through
		materials[1] = new ItemStack(Blocks.field_150348_b);
		// With an opaque second material the block blocks 15 light and does not propagate
		// skylight; with glass as both materials it blocks 0 and does.
		assertEquals(15, game.world.func_180495_p(p).func_200016_a(game.world, p));
		assertFalse(game.world.func_180495_p(p).func_200131_a(game.world, p));
		materials[1] = glass;
		assertEquals(0, game.world.func_180495_p(p).func_200016_a(game.world, p));
		assertTrue(game.world.func_180495_p(p).func_200131_a(game.world, p));
		// spruce goes back in so that the picked and dropped items match assertCarries.
		materials[1] = spruce;
		BlockRayTraceResult hit = new BlockRayTraceResult(Vector3d.func_237489_a_(p), Direction.UP, p, false);
		assertCarries(game.world.func_180495_p(p).getPickBlock(hit, game.world, p, game.player));
		game.breakBlock(p);
		// The drop is expected at index 1 of the entity list.
		assertCarries(((ItemEntity) game.world.getEntities().get(1)).func_92059_d());
	}

	private List<String> tooltip(ItemStack stack, boolean advanced)
	{
		List<ITextComponent> lines = new ArrayList<>();
		// The flag supplier answers the advanced setting, which alone switches on the material
		// lines.
		stack.func_77973_b().func_77624_a(stack, game.world, lines, () -> advanced);
		return lines.stream().map(ITextComponent::getString).collect(Collectors.toList());
	}

	private List<EnumStorageLevel> levels(List<ItemStack> stacks, Block block)
	{
		// Keeps only stacks of the given block's item and maps each to its storage level.
		return stacks.stream().filter(s -> s.func_77973_b() == block.func_199767_j()).map(ItemBlockStorage::getStorageLevel).collect(Collectors.toList());
	}

	@Test
	void tooltipsCreativeTabDurabilityBarAndTranslucency()
	{
		ItemStack stack = stacking(spruce, EnumStorageLevel.UPGRADE1);
		// With neither the advanced flag nor Shift, only the hint and the upgrade count appear;
		// either one adds a line for each material.
		assertEquals(List.of("Hold Shift for details", "Applied upgrades: 1 / 3"), tooltip(stack, false));
		List<String> details = List.of(" \u203a Glass", " \u203a Spruce Planks", "Applied upgrades: 1 / 3");
		assertEquals(details, tooltip(stack, true));
		Screen.shiftDown = true;
		assertEquals(details, tooltip(stack, false));
		// shiftDown is static, so it is reset before it can leak into later checks.
		Screen.shiftDown = false;
		ItemBlockStorage item = (ItemBlockStorage) stack.func_77973_b();
		assertTrue(item.showDurabilityBar(stack));
		// One of three upgrades applied leaves 2 of 3 to go, so the bar shows 2/3, and a NORMAL
		// stack shows no bar.
		assertEquals(2D / 3D, item.getDurabilityForDisplay(stack), 1E-9, "upgrades left");
		assertFalse(item.showDurabilityBar(stacking(spruce, EnumStorageLevel.NORMAL)));
		NonNullList<ItemStack> tab = NonNullList.func_191196_a();
		Values.tabMultiStorage.func_78018_a(tab);
		// The tab holds a stacking chest for every level in enum order, and three entries for the
		// chameleon block.
		assertEquals(List.of(EnumStorageLevel.values()), levels(tab, Values.blockStacking));
		assertEquals(3, levels(tab, Values.blockChameleon).size());
		// Glass with glass counts as translucent, while glass with spruce does not.
		assertEquals(Optional.of(true), TileHelper.isTranslucent(stacking(glass, EnumStorageLevel.NORMAL)));
		assertEquals(Optional.of(false), TileHelper.isTranslucent(stack));
	}
}
