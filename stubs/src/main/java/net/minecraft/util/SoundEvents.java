// Stand-in for Minecraft 1.16.5 (sound constants)
package net.minecraft.util;

public class SoundEvents
{
	public static final SoundEvent field_187638_cR = of("entity.item.pickup");
	public static final SoundEvent field_219601_N = of("block.barrel.close");
	public static final SoundEvent field_219602_O = of("block.barrel.open");

	/**
	 * Not registered, unlike the game's register helper.
	 */
	private static SoundEvent of(String name)
	{
		return new SoundEvent(new ResourceLocation(name));
	}
}
