// Stand-in for Minecraft 1.16.5 (baked quad: a type only, never drawn)
package net.minecraft.client.renderer.model;

public class BakedQuad
{
}
