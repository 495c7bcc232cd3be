/*
 * Checks that a stacking chest's save data carries its contents under "items" while its sync tag
 * leaves them out and carries only the "storage_level" entry. It places the chest in a
 * StandInGame, puts 5 items in chest slot 3, builds both tags, then reads each tag into a tile and
 * checks whether slot 3 still holds 5.
 */
package dallelin.core.common.tileentity;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.StandInGame;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.StandInLoader;

import org.junit.jupiter.api.Test;

import dallelin.multistorage.Values;
import dallelin.multistorage.common.tileentity.TileEntityStackingChest;

class TileEntityBaseTest
{
	@Test
	void saveCarriesContentsWhileSyncDoesNot()
	{
		StandInLoader.load("dallelin.multistorage.MultiStorage");
		StandInGame game = StandInGame.start();
		BlockPos pos = new BlockPos(0, 0, 0);
		game.hold(new ItemStack(Values.blockStacking));
		game.use(pos, Direction.UP);
		// The block placed at pos through the game's use call supplies its own tile, so the cast
		// holds only while the held item places a stacking chest.
		TileEntityStackingChest tile = (TileEntityStackingChest) game.world.func_175625_s(pos);
		tile.getChest().func_70299_a(3, new ItemStack(Items.field_151045_i, 5));

		// The save tag is written into an empty compound passed in, while the sync tag is built by
		// the tile itself, so the two can be checked key by key.
		CompoundNBT save = tile.func_189515_b(new CompoundNBT());
		CompoundNBT sync = tile.func_189517_E_();
		assertTrue(save.func_74764_b("items"));
		assertFalse(sync.func_74764_b("items"));
		assertEquals("normal", sync.func_74779_i("storage_level"));

		// Sync data read back leaves the contents alone; save data restores them.
		tile.handleUpdateTag(tile.func_195044_w(), sync);
		assertEquals(5, tile.getChest().func_70301_a(3).func_190916_E());
		TileEntityStackingChest loaded = new TileEntityStackingChest();
		// A newly constructed tile that was never placed gets its slot-3 stack from the save tag
		// alone.
		loaded.func_230337_a_(tile.func_195044_w(), save);
		assertEquals(5, loaded.getChest().func_70301_a(3).func_190916_E());
	}
}
