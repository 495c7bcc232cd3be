/*
 * Drives upgrade items through a started game at one position p: a storage block is placed there,
 * then upgrade items are used on it while sneaking. The tests read back the block state's LEVEL
 * property and the tile's chest. The game is built in a field initializer, and JUnit makes a new
 * instance for each test, so every test gets its own game with the mod loaded. level() and tile()
 * both read p, so they only make sense after a storage block has been placed there.
 */
package dallelin.multistorage.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.server.StandInGame;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.fml.StandInLoader;

import org.junit.jupiter.api.Test;

import dallelin.multistorage.Values;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.block.IStorageLevel;
import dallelin.multistorage.common.item.ItemUpgrade;
import dallelin.multistorage.common.tileentity.IStorageBase;

class UpgradeTest
{
	private StandInGame game = start();
	private final BlockPos p = BlockPos.field_177992_a;

	/**
	 * Loads the mod before starting the game and turns sneaking on once, so every use() in these
	 * tests is a sneaking use.
	 */
	private static StandInGame start()
	{
		StandInLoader.load("dallelin.multistorage.MultiStorage");
		StandInGame game = StandInGame.start();
		game.setSneaking(true);
		return game;
	}

	private EnumStorageLevel level()
	{
		// Reads the LEVEL property of whatever state is at p; this is only meaningful once a
		// storage block stands there.
		return game.world.func_180495_p(p).func_177229_b(IStorageLevel.LEVEL);
	}

	private IStorageBase tile()
	{
		// A ClassCastException here means the tile at p is not a storage tile.
		return (IStorageBase) game.world.func_175625_s(p);
	}

	@Test
	void sneakingUseRaisesTheLevelKeepingContents()
	{
		game.hold(new ItemStack(Values.blockStacking));
		game.use(p, Direction.UP);
		// An item is put at index 26 before upgrading and checked again afterward, showing that
		// the contents carry over when the chest grows to 54 slots.
		tile().getChest().func_70299_a(26, new ItemStack(Values.itemUpgrade3));
		// A stack of two makes it possible to see exactly one item consumed, as the count drops
		// from 2 to 1.
		ItemStack upgrades = new ItemStack(Values.itemUpgrade1, 2);
		game.hold(upgrades);
		game.use(p, Direction.UP);
		assertEquals(EnumStorageLevel.UPGRADE1, level());
		assertEquals(1, upgrades.func_190916_E());
		assertEquals(54, tile().getChest().func_70302_i_());
		assertEquals(Values.itemUpgrade3, tile().getChest().func_70301_a(26).func_77973_b());
		// Called directly: the host's creative use restores the count itself
		game.setCreative(true);
		game.hold(upgrades = new ItemStack(Values.itemUpgrade2));
		upgrades.func_77973_b().func_195939_a(new ItemUseContext(game.player, Hand.MAIN_HAND, new BlockRayTraceResult(Vector3d.func_237489_a_(p), Direction.UP, p, false)));
		assertEquals(EnumStorageLevel.UPGRADE2, level());
		// The one-item stack still holds 1 after a successful creative upgrade.
		assertEquals(1, upgrades.func_190916_E());
		// A successful upgrade sends no status message; only refusals do, as the next test checks.
		assertTrue(game.messages().isEmpty());
	}

	@Test
	void refusedUpgradesSayWhyInRed()
	{
		game.hold(new ItemStack(Values.blockChameleon)); // up to UPGRADE2
		game.use(p, Direction.UP);
		// Each use pairs by index with errors: a null entry means the use must succeed and consume
		// the item; otherwise it is refused, the item stays and the message key ends with that
		// suffix. Traced from the starting level: upgrade3 is too high for this block, upgrade2
		// would skip a level, upgrade1 raises it to UPGRADE1, a second upgrade1 is the same level,
		// upgrade2 raises it to UPGRADE2, and upgrade1 is then too low.
		Item[] uses = { Values.itemUpgrade3, Values.itemUpgrade2, Values.itemUpgrade1, Values.itemUpgrade1, Values.itemUpgrade2, Values.itemUpgrade1 };
		String[] errors = { "too_high", "skipped", null, "same_level", null, "too_low" };
		for (int i = 0; i < uses.length; i++)
		{
			// Cleared every round so that index 0 is this use's message and an earlier refusal
			// cannot pass for it.
			game.player.statusMessages.clear();
			ItemStack stack = new ItemStack(uses[i]);
			game.hold(stack);
			game.use(p, Direction.UP);
			// A successful use empties the one-item stack; a refused one leaves it at 1.
			assertEquals(errors[i] == null ? 0 : 1, stack.func_190916_E());
			if (errors[i] == null)
				continue;
			ITextComponent message = game.player.statusMessages.get(0);
			assertEquals("error.multistorage.upgrade." + errors[i], ((TranslationTextComponent) message).func_150268_i());
			// The key must resolve to real text, so a missing language entry, which would show the
			// raw key, fails here.
			assertFalse(message.getString().startsWith("error."), "translated");
			assertEquals(TextFormatting.RED.func_211163_e(), message.func_150256_b().func_240711_a_().func_240742_a_());
		}
		assertEquals(EnumStorageLevel.UPGRADE2, level());
	}

	@Test
	void tooltipsListTheBlocksThatTakeTheUpgrade()
	{
		for (Item item : new Item[] { Values.itemUpgrade1, Values.itemUpgrade2, Values.itemUpgrade3 })
		{
			List<ITextComponent> lines = new ArrayList<>();
			// The tooltip list is filled by the item; index 1 is expected to hold the usable-block
			// names.
			item.func_77624_a(new ItemStack(item), game.world, lines, () -> false);
			// The expected text lists, by display name, every storage block whose max level is at
			// least the item's level, joined by ", " after one leading space. A higher-level
			// upgrade therefore lists the same blocks or fewer.
			String usable = Stream.of(Values.blockQueue, Values.blockChameleon, Values.blockJunkbox, Values.blockStacking)
					.filter(b -> ((IStorageLevel) b).getMaxStorageLevel().compareTo(((ItemUpgrade) item).getLevel()) >= 0)
					.map(b -> new ItemStack(b).func_200301_q().getString()).collect(Collectors.joining(", ", " ", ""));
			assertEquals(usable, lines.get(1).getString());
		}
	}
}
