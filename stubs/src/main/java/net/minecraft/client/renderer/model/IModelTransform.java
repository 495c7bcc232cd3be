// Stand-in for Minecraft 1.16.5 (model transform)
package net.minecraft.client.renderer.model;

public interface IModelTransform
{
}
