/*
 * Breaks stacking chests filled through their chest inventory and checks what falls into the
 * world: up to ten stacks drop as separate items, more spill as one EntityMultiStackBundle, a
 * sneaking breaker also gets the upgrade items, and a bundle keeps its pickup delay and owner
 * reserve across saving. Drops are read from the world's entity list, so each test compares exact
 * counts and order.
 */
package dallelin.multistorage.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.block.Blocks;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.StandInGame;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.StandInLoader;

import org.junit.jupiter.api.Test;

import dallelin.multistorage.Values;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.entity.EntityMultiStackBundle;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.tileentity.IStorageBase;

class BreakingTest
{
	/**
	 * JUnit makes a new instance for each test, so every test gets its own freshly started game.
	 */
	private StandInGame game = start();
	private final BlockPos a = BlockPos.field_177992_a, b = new BlockPos(4, 0, 0);

	private static StandInGame start()
	{
		StandInLoader.load("dallelin.multistorage.MultiStorage");
		return StandInGame.start();
	}

	private void place(BlockPos pos, EnumStorageLevel level, int stacks)
	{
		// The chest has both materials empty at the given level; slots 0 to stacks - 1 then hold
		// one item each.
		game.hold(ItemBlockStorageTextured.createStack(Values.blockStacking, ItemStack.field_190927_a, ItemStack.field_190927_a, level));
		game.use(pos, Direction.UP);
		for (int i = 0; i < stacks; i++)
			((IStorageBase) game.world.func_175625_s(pos)).getChest().func_70299_a(i, new ItemStack(Items.field_151045_i));
	}

	private List<Object> drops(Class<?> type)
	{
		// Item entities are reduced to their item so lists compare against Items directly; other
		// entities stay as they are.
		return game.world.getEntities().stream().filter(type::isInstance).map(e -> e instanceof ItemEntity ? ((ItemEntity) e).func_92059_d().func_77973_b() : e).collect(Collectors.toList());
	}

	@Test
	void moreThanTenStacksSpillAsOneBundle()
	{
		place(a, EnumStorageLevel.NORMAL, 10);
		place(b, EnumStorageLevel.NORMAL, 11);
		game.breakBlock(a);
		// Ten filled slots plus the chest give 11 item entities and no bundle.
		assertEquals(11, drops(ItemEntity.class).size(), "ten stacks and the chest");
		assertTrue(drops(EntityMultiStackBundle.class).isEmpty());
		game.breakBlock(b);
		// Eleven filled slots add only the chest as an item entity, making 12, and put all 11
		// stacks into the one bundle.
		assertEquals(12, drops(ItemEntity.class).size());
		assertEquals(11, ((EntityMultiStackBundle) drops(EntityMultiStackBundle.class).get(0)).getTotalStackCount());
	}

	@Test
	void sneakingBreakerGetsTheProgressionDrops()
	{
		place(a, EnumStorageLevel.UPGRADE2, 0);
		place(b, EnumStorageLevel.UPGRADE2, 0);
		game.breakBlock(a);
		game.setSneaking(true);
		game.breakBlock(b);
		Object chest = Values.blockStacking.func_199767_j();
		// The first break, not sneaking, yields one chest; the sneaking break yields a chest plus
		// the first and second upgrades, in that order.
		assertEquals(List.of(chest, chest, Values.itemUpgrade1, Values.itemUpgrade2), drops(ItemEntity.class));
	}

	private EntityMultiStackBundle bundle(int delay, PlayerEntity owner, int reserve)
	{
		// Eleven one-item stacks, each a copy so no two share an instance, in a bundle at (0.5,
		// 0.5, 3.5) with the given delay, owner and reserve.
		return new EntityMultiStackBundle(game.world, 0.5D, 0.5D, 3.5D, Collections.nCopies(11, new ItemStack(Items.field_151045_i)).stream().map(ItemStack::func_77946_l).collect(Collectors.toList())).setPickupDelay(delay).setOwner(owner, reserve);
	}

	private int diamonds()
	{
		// Sums the matching items over every main inventory slot, so split stacks count too.
		return game.player.field_71071_by.field_70462_a.stream().filter(s -> s.func_77973_b() == Items.field_151045_i).mapToInt(ItemStack::func_190916_E).sum();
	}

	@Test
	void bundleWaitsForItsDelayAndOwnerAndSurvivesSaving()
	{
		game.world.func_175656_a(new BlockPos(0, -1, 3), Blocks.field_150348_b.func_176223_P()); // ground at the player
		game.world.func_217376_c(bundle(3, game.player, 100));
		game.tick(2);
		assertEquals(0, diamonds(), "pickup delay");
		// With a delay of 3, nothing is taken after 2 ticks and all 11 after 4.
		game.tick(2);
		assertEquals(11, diamonds(), "its owner takes all while it is reserved");
		CompoundNBT nbt = new CompoundNBT();
		// Written by a bundle of another player, with delay 0 and a reserve of 3, so the loaded
		// copy shows which fields the tag keeps.
		bundle(0, new ServerPlayerEntity(game.world, "Other"), 3).func_213281_b(nbt);
		EntityMultiStackBundle loaded = new EntityMultiStackBundle(Values.entityMultiItem, game.world);
		loaded.func_70037_a(nbt);
		assertEquals(11, loaded.getTotalStackCount());
		assertEquals(0, loaded.getPickupDelay());
		assertEquals("Other", loaded.getOwnerName().getString());
		loaded.func_70107_b(0.5D, 0.5D, 3.5D);
		game.world.func_217376_c(loaded);
		game.tick(2);
		// The test player is not the owner, so after 2 more ticks still only the first 11 are
		// held.
		assertEquals(11, diamonds(), "reserved for its owner");
		game.tick(20);
		// After 20 more ticks the reserve has ended and the player takes all 11, making 22.
		assertEquals(22, diamonds(), "anyone's once the reserve ends");
	}
}
