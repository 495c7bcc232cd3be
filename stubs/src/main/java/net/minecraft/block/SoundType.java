// Stand-in for Minecraft 1.16.5 (a block's sounds; only the place sound is read)
package net.minecraft.block;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundType
{
	public static final SoundType field_185848_a = of("wood");
	public static final SoundType field_185851_d = of("stone");
	public static final SoundType field_185853_f = of("glass");

	private final SoundEvent placeSound;

	public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound, SoundEvent fallSound)
	{
		// Every argument but placeSound is dropped; Minecraft keeps them all, each with its own
		// getter.
		this.placeSound = placeSound;
	}

	private static SoundType of(String material)
	{
		SoundEvent place = new SoundEvent(new ResourceLocation("block." + material + ".place"));
		return new SoundType(1F, 1F, null, null, place, null, null);
	}

	public SoundEvent func_185841_e()
	{
		return placeSound;
	}
}
