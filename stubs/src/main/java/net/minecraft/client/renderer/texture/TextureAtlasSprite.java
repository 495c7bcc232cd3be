// Stand-in for Minecraft 1.16.5 (a sprite in an atlas, known by its name)
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureAtlasSprite
{
	private final ResourceLocation name;

	public TextureAtlasSprite(ResourceLocation name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return String.valueOf(name);
	}
}
