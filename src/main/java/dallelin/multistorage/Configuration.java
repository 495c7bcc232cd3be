/*
 * Builds the client config spec during static initialisation. Menu_GUI defines one style entry per
 * screen inside a gui_style section, then SPEC is built from the same builder. The class also
 * holds the flag and hook for tag-dependent settings.
 */
package dallelin.multistorage;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The mod's client config: the GUI style of each screen.
 */
public class Configuration
{
	private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

	/**
	 * Must be initialised before SPEC, because the entries are defined while Menu_GUI is
	 * constructed and build only captures what was defined by then.
	 */
	public static final Menu_GUI GUI_STYLE = new Menu_GUI(BUILDER);
	public static final ForgeConfigSpec SPEC = BUILDER.build();

	/**
	 * Tags can only be resolved once the server has sent them; TagsUpdatedEvent raises this flag.
	 */
	public static boolean CAN_PROCESS_TAGS = false;

	/**
	 * Runs on each tag update. No config entry names tags yet, so there is nothing to resolve.
	 */
	public static void processTagLists()
	{
	}

	public static class Menu_GUI
	{
		public enum STYLE
		{
			NORMAL, VANILLA
		}

		/**
		 * Each entry holds the chosen style for one screen, and all default to NORMAL.
		 */
		public final ForgeConfigSpec.EnumValue<STYLE> assembler, chameleon, junkbox, queue, stacking;

		Menu_GUI(ForgeConfigSpec.Builder builder)
		{
			// The push and pop around the entries place them under gui_style in the config file.
			builder.comment("Texture style of each screen").push("gui_style");
			assembler = builder.defineEnum("assembler", STYLE.NORMAL);
			chameleon = builder.defineEnum("chameleon", STYLE.NORMAL);
			junkbox = builder.defineEnum("junkbox", STYLE.NORMAL);
			queue = builder.defineEnum("queue", STYLE.NORMAL);
			stacking = builder.defineEnum("stacking", STYLE.NORMAL);
			builder.pop();
		}
	}
}
