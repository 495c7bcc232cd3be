/*
 * Checks the lines that the mod's Jade and The One Probe integrations give for its blocks. It goes
 * through the Jade registrar singleton and the probe singleton, using the started game's client
 * player and client world. The single test builds a queue chest, a chameleon cloning stone and a
 * self-cloning chameleon. It compares line strings before and after an item is queued, and again
 * after creative mode is turned on.
 */
package dallelin.multistorage.modintegration;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import mcjty.theoneprobe.api.ProbeMode;
import mcjty.theoneprobe.apiimpl.*;
import mcjty.theoneprobe.apiimpl.elements.ElementProgress;
import mcp.mobius.waila.api.impl.WailaRegistrar;
import net.minecraft.block.*;
import net.minecraft.item.*;
import net.minecraft.server.StandInGame;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fml.StandInLoader;

import dallelin.multistorage.Values;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.tileentity.TileEntityQueue;

class HudTest
{
	private static final WailaRegistrar JADE = WailaRegistrar.INSTANCE;
	/**
	 * Static and assigned only inside the test, so place and probe work only after the test has
	 * started the game.
	 */
	private static StandInGame game;

	// The block's item textured glass and stone, placed on stone at x (own z: chameleons remember sneaking placements)
	private static BlockPos place(int x, Block block, boolean sneak)
	{
		BlockPos floor = new BlockPos(x, 0, 41);
		game.world.func_175656_a(floor, Blocks.field_150348_b.func_176223_P());
		game.setSneaking(sneak);
		game.hold(ITextured.textureStack(new ItemStack(block), new ItemStack(Blocks.field_150359_w), new ItemStack(Blocks.field_150348_b)));
		game.use(floor, Direction.UP);
		// Sneaking is turned off again, so the next placement starts out standing.
		game.setSneaking(false);
		return floor.func_177984_a();
	}

	private static ProbeInfo probe(BlockPos pos)
	{
		// Always probes the top face as the client player, so the lines are what that player would
		// see.
		return TheOneProbeImp.INSTANCE.probe(ProbeMode.NORMAL, game.clientPlayer, game.clientWorld, pos, Direction.UP);
	}

	private static List<String> text(List<ITextComponent> lines)
	{
		return lines.stream().map(ITextComponent::getString).collect(Collectors.toList());
	}

	@Test
	void jadeAndTheOneProbeLines()
	{
		StandInLoader.load("dallelin.multistorage.MultiStorage");
		game = StandInGame.start();
		BlockPos queue = place(2, Values.blockQueue, false);
		// clone is placed sneaking on stone and shows as Stone; self is placed standing and shows
		// as Chameleon.
		BlockPos clone = place(4, Values.blockChameleon, true), self = place(6, Values.blockChameleon, false);
		List<String> textures = Arrays.asList(" \u203a Glass", " \u203a Stone");
		// texture lines; a queue's fill line (from server data) and bar only once something is queued
		assertEquals(textures, text(JADE.lookAt(queue).body));
		assertEquals(Arrays.asList("Queue Chest", " \u203a Glass", " \u203a Stone"), text(probe(queue).getTexts()));
		// Three elements before anything is queued: the name line and two texture lines, with no
		// bar.
		assertEquals(3, probe(queue).getElements().size());
		((TileEntityQueue) game.world.func_175625_s(queue)).getChest().func_70299_a(0, new ItemStack(Items.field_151045_i));
		// One item at index 0 gives a bar of 1 out of 4097, and 1/4097 is about 0.024%, shown
		// rounded as 0.02%.
		assertEquals(Arrays.asList(" \u203a Glass", " \u203a Stone", "Filled: 0.02%"), text(JADE.lookAt(queue).body));
		ElementProgress bar = (ElementProgress) probe(queue).getElements().get(3);
		assertEquals(1, bar.getCurrent());
		assertEquals(4097, bar.getMax());

		// chameleon: Jade names the clone, no body lines; TOP shows the disguise to non-creative players,
		// never one chameleon through another
		assertEquals("\u00a7fStone", JADE.lookAt(clone).head.getTag(WailaRegistrar.OBJECT_NAME).getString());
		assertTrue(JADE.lookAt(clone).body.isEmpty());
		assertEquals("\u00a7fChameleon", JADE.lookAt(self).head.getTag(WailaRegistrar.OBJECT_NAME).getString());
		assertEquals(Arrays.asList("Stone"), text(probe(clone).getTexts()));
		assertEquals(Arrays.asList("Chameleon"), text(probe(self).getTexts()));
		game.setCreative(true);
		// In creative mode the probe names the real block, not its disguise.
		assertEquals(Arrays.asList("Chameleon"), text(probe(clone).getTexts()));
	}
}
