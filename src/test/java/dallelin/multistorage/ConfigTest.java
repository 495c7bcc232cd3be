/*
 * Checks that each screen's GUI style setting changes only the texture its own Textures entry
 * resolves to, and that a tag reload announced through StandInTags sets
 * Configuration.CAN_PROCESS_TAGS back to true.
 */
package dallelin.multistorage;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.tags.StandInTags;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.StandInLoader;

import dallelin.multistorage.Configuration.Menu_GUI.STYLE;
import dallelin.multistorage.client.gui.Textures;

class ConfigTest
{
	@Test
	void guiStylePerScreenAndTagUpdate()
	{
		StandInLoader.load("dallelin.multistorage.MultiStorage");
		ResourceLocation normal = new ResourceLocation("multistorage", "textures/gui/queue.png");
		assertEquals(normal, Textures.QUEUE.get());
		// The setting is static and shared, so the finally block puts the queue style back to
		// NORMAL even when an assertion fails, and later checks and tests see the normal texture
		// again.
		Configuration.GUI_STYLE.queue.set(STYLE.VANILLA);
		try
		{
			assertEquals(new ResourceLocation("multistorage", "textures/gui/vanilla/queue.png"), Textures.QUEUE.get());
			// each screen has its own entry
			assertEquals(new ResourceLocation("multistorage", "textures/gui/stacking.png"), Textures.STACKING.get());
		}
		finally
		{
			Configuration.GUI_STYLE.queue.set(STYLE.NORMAL);
		}
		assertEquals(normal, Textures.QUEUE.get());

		// EventHandler, registered on the Forge bus by the start, hears the tag reload
		Configuration.CAN_PROCESS_TAGS = false;
		StandInTags.announce();
		assertTrue(Configuration.CAN_PROCESS_TAGS);
	}
}
