/*
 * Each GUI gets two texture locations in the multistorage namespace, one plain and one under a
 * vanilla subfolder. Each get call picks between them from that GUI's own config value.
 */
package dallelin.multistorage.client.gui;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.ForgeConfigSpec;

import dallelin.multistorage.Configuration;

@OnlyIn(Dist.CLIENT)
public enum Textures
{
	ASSEMBLER(		"assembler.png",	Configuration.GUI_STYLE.assembler),
	CHAMELEON(		"chameleon.png",	Configuration.GUI_STYLE.chameleon),
	JUNKBOX(		"junkbox.png",		Configuration.GUI_STYLE.junkbox),
	QUEUE(			"queue.png",		Configuration.GUI_STYLE.queue),
	STACKING(		"stacking.png",		Configuration.GUI_STYLE.stacking);

	private final ResourceLocation normal;
	private final ResourceLocation vanilla;
	private final ForgeConfigSpec.EnumValue<Configuration.Menu_GUI.STYLE> config;

	Textures(String file, ForgeConfigSpec.EnumValue<Configuration.Menu_GUI.STYLE> config)
	{
		// STACKING, for example, resolves to textures/gui/stacking.png and
		// textures/gui/vanilla/stacking.png.
		this.normal = new ResourceLocation("multistorage", "textures/gui/" + file);
		this.vanilla = new ResourceLocation("multistorage", "textures/gui/vanilla/" + file);
		this.config = config;
	}

	public ResourceLocation get()
	{
		// The config is read on every call, so the texture follows the current setting.
		return this.config.get() == Configuration.Menu_GUI.STYLE.VANILLA ? this.vanilla : this.normal;
	}
}
