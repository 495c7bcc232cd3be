// Stand-in for Minecraft 1.16.5 (texture atlas)
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class AtlasTexture
{
	public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");
}
