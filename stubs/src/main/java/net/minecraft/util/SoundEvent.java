// Stand-in for Minecraft 1.16.5 (sound id; sounds do nothing)
package net.minecraft.util;

public class SoundEvent
{
	private final ResourceLocation name;

	public SoundEvent(ResourceLocation name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return String.valueOf(name);
	}
}
