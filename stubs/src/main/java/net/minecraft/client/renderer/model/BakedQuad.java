// Stand-in for Minecraft 1.16.5 (baked quad: its data is held, not drawn)
package net.minecraft.client.renderer.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Direction;

public class BakedQuad
{
	private final int[] vertexData;
	private final int tintIndex;
	private final Direction face;
	private final TextureAtlasSprite sprite;
	private final boolean shade;

	public BakedQuad(int[] vertexData, int tintIndex, Direction face, TextureAtlasSprite sprite, boolean shade)
	{
		this.vertexData = vertexData;
		this.tintIndex = tintIndex;
		this.face = face;
		this.sprite = sprite;
		this.shade = shade;
	}

	public int[] getVertexData()
	{
		return vertexData;
	}

	public int getTintIndex()
	{
		return tintIndex;
	}

	public Direction getFace()
	{
		return face;
	}

	public TextureAtlasSprite getSprite()
	{
		return sprite;
	}

	public boolean isShade()
	{
		return shade;
	}
}
