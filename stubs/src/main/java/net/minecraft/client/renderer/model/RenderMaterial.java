// Stand-in for Minecraft 1.16.5 (a texture in an atlas)
package net.minecraft.client.renderer.model;

import java.util.Objects;

import net.minecraft.util.ResourceLocation;

public class RenderMaterial
{
	private final ResourceLocation atlas;
	private final ResourceLocation texture;

	public RenderMaterial(ResourceLocation atlas, ResourceLocation texture)
	{
		this.atlas = atlas;
		this.texture = texture;
	}

	public ResourceLocation getTextureLocation()
	{
		return texture;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof RenderMaterial && atlas.equals(((RenderMaterial) obj).atlas) && texture.equals(((RenderMaterial) obj).texture);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(atlas, texture);
	}

	@Override
	public String toString()
	{
		return atlas + ":" + texture;
	}
}
