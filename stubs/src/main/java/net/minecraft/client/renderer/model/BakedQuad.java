// Stand-in for Minecraft 1.16.5 (baked quad: keeps its face and sprite; no vertex data is made)
package net.minecraft.client.renderer.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Direction;

public class BakedQuad
{
	protected final Direction field_178214_c;
	protected final TextureAtlasSprite field_187509_d;

	public BakedQuad(int[] vertexData, int tintIndex, Direction face, TextureAtlasSprite sprite, boolean shade)
	{
		this.field_178214_c = face;
		this.field_187509_d = sprite;
	}

	public TextureAtlasSprite func_187508_a()
	{
		return field_187509_d;
	}

	public Direction func_178210_d()
	{
		return field_178214_c;
	}

	@Override
	public String toString()
	{
		return field_178214_c + " " + field_187509_d;
	}
}
