/*
 * Exercises the two-half junkbox: a second half placed onto a first merges into a double block,
 * and the tests check its level, capacity, contents, textures and drops, which drawer each click
 * opens, and how its lids move. JUnit makes a new instance per test method, so the field
 * initializer gives each test a fresh game. place() puts down a half while sneaking and returns
 * its tile. drops() lists the item of every dropped item entity. open() clicks a face at a chosen
 * height and returns the inventory behind slot 0 of the open container, or null when no junkbox
 * container opened.
 */
package dallelin.multistorage.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.stream.Stream;

import net.minecraft.block.Blocks;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.server.StandInGame;
import net.minecraft.state.properties.SlabType;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.fml.StandInLoader;

import org.junit.jupiter.api.Test;

import dallelin.multistorage.Values;
import dallelin.multistorage.common.block.BlockJunkbox;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.block.IStorageLevel;
import dallelin.multistorage.common.inventory.ContainerJunkbox;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.tileentity.TileEntityJunkbox;

class JunkboxTest
{
	private StandInGame game = start();
	/**
	 * q lies three blocks east of p, so the second merge happens well clear of the first double
	 * block.
	 */
	private final BlockPos p = BlockPos.field_177992_a, q = p.func_177982_a(3, 0, 0);

	private static StandInGame start()
	{
		StandInLoader.load("dallelin.multistorage.MultiStorage");
		return StandInGame.start();
	}

	// Sneaking, so a half already there does not open; its top face merges
	private TileEntityJunkbox place(BlockPos pos, ItemStack texture, EnumStorageLevel level)
	{
		game.setSneaking(true);
		game.hold(ItemBlockStorageTextured.createStack(Values.blockJunkbox, texture, texture, level));
		game.use(pos, Direction.UP);
		game.setSneaking(false);
		return (TileEntityJunkbox) game.world.func_175625_s(pos);
	}

	private Object[] drops()
	{
		return game.world.getEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).func_92059_d().func_77973_b()).toArray();
	}

	@Test
	void secondHalfMergesKeepingTexturesAndRaisesLevel()
	{
		// Slot 40 of the lower chest is filled before the merge to prove the merge keeps contents.
		place(p, new ItemStack(Blocks.field_150359_w), EnumStorageLevel.UPGRADE1).getChest(false).func_70299_a(40, new ItemStack(Blocks.field_150348_b));
		TileEntityJunkbox tile = place(p, new ItemStack(Blocks.field_196664_o), EnumStorageLevel.UPGRADE2);
		assertEquals(SlabType.DOUBLE, game.world.func_180495_p(p).func_177229_b(BlockJunkbox.TYPE));
		assertEquals(EnumStorageLevel.UPGRADE2, game.world.func_180495_p(p).func_177229_b(IStorageLevel.LEVEL));
		// After merging at UPGRADE2 the upper chest reports 96 slots.
		assertEquals(96, tile.getChest(true).func_70302_i_());
		assertFalse(tile.getChest(false).func_70301_a(40).func_190926_b(), "contents kept");
		assertEquals(Blocks.field_150359_w.func_199767_j(), tile.getTextureItems(SlabType.BOTTOM).getLeft().func_77973_b());
		assertEquals(Blocks.field_196664_o.func_199767_j(), tile.getTextureItems(SlabType.TOP).getLeft().func_77973_b());
		// The UPGRADE1 progression item is the only drop, because the higher level of the incoming
		// half replaces it.
		assertArrayEquals(new Object[] { Values.itemUpgrade1 }, drops(), "the old level's progression");
		// A lower half keeps the level and drops its own progression
		place(q, ItemStack.field_190927_a, EnumStorageLevel.UPGRADE2);
		// This lower-level half leaves UPGRADE2 in place and drops its own progression, bringing
		// drops() to two entries.
		place(q, ItemStack.field_190927_a, EnumStorageLevel.UPGRADE1);
		assertEquals(EnumStorageLevel.UPGRADE2, game.world.func_180495_p(q).func_177229_b(IStorageLevel.LEVEL));
		assertEquals(2, drops().length);
		// Breaking the double block gives each half back with its own texture; one of them carries the level
		game.breakBlock(p);
		// The expected order is the top half's material with UPGRADE2, then the bottom half's
		// material with NORMAL, so the assertion also depends on the order of the entity list.
		assertArrayEquals(new Object[] { Blocks.field_196664_o.func_199767_j(), EnumStorageLevel.UPGRADE2, Blocks.field_150359_w.func_199767_j(), EnumStorageLevel.NORMAL }, game.world.getEntities().stream()
				.filter(e -> e instanceof ItemEntity && ((ItemEntity) e).func_92059_d().func_77973_b() == Values.blockJunkbox.func_199767_j())
				.map(e -> ((ItemEntity) e).func_92059_d())
				.flatMap(s -> Stream.of(ITextured.getMaterial(s, 0).func_77973_b(), ItemBlockStorage.getStorageLevel(s))).toArray());
	}

	private IInventory open(Direction face, double y)
	{
		game.closeContainer();
		// x and z land on the centre of the clicked face, since 0.5 plus half the face offset
		// gives 1.0 on the south side and 0.0 on the north, while y picks the half: 0.5 for the
		// lower drawer and 0.7 for the upper.
		game.use(p, face, new Vector3d(0.5D + face.func_82601_c() * 0.5D, y, 0.5D + face.func_82599_e() * 0.5D));
		// The inventory of slot 0 is what the assertions compare by identity with getChest(false)
		// or getChest(true).
		return game.player.field_71070_bA instanceof ContainerJunkbox ? game.player.field_71070_bA.func_75139_a(0).field_75224_c : null;
	}

	@Test
	void eachHalfOpensItsOwnDrawerAndLid()
	{
		place(p, ItemStack.field_190927_a, EnumStorageLevel.NORMAL);
		TileEntityJunkbox tile = place(p, ItemStack.field_190927_a, EnumStorageLevel.NORMAL);
		assertNull(open(Direction.WEST, 0.7D), "of the sides only the one opposite FACING (north) opens");
		assertSame(tile.getChest(false), open(Direction.SOUTH, 0.5D));
		assertSame(tile.getChest(true), open(Direction.SOUTH, 0.7D));
		// Fourteen ticks let the opened upper lid reach 1 while the lower one stays at 0.
		game.tick(14);
		assertEquals(1F, tile.getLidAngle(1F, true));
		assertEquals(0F, tile.getLidAngle(1F, false));
		game.closeContainer();
		game.tick(14);
		assertEquals(0F, tile.getLidAngle(1F, true));
		// A lone top half, clicked from below, opens its own (upper) drawer
		game.breakBlock(p);
		game.hold(new ItemStack(Values.blockJunkbox));
		// Clicking the down face places this plain stack as a top half, so the click below reaches
		// getChest(true).
		game.use(p, Direction.DOWN);
		assertSame(((TileEntityJunkbox) game.world.func_175625_s(p)).getChest(true), open(Direction.DOWN, 0.5D));
		// On the client, block events 1 and 2 carry the lower and upper counts
		TileEntityJunkbox client = new TileEntityJunkbox(EnumStorageLevel.NORMAL);
		// This tile is not the server's tile; it is only bound to the client world at p, so event
		// 1 alone must move its lower lid.
		client.func_226984_a_(game.clientWorld, p);
		assertTrue(client.func_145842_c(1, 1));
		// A single update after event 1 with count 1 is enough to start the lower lid opening.
		client.func_73660_a();
		assertTrue(client.getLidAngle(1F, false) > 0F);
	}
}
