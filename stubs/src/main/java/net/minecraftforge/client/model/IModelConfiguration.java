// Stand-in for Forge 36 (the owner model's settings passed to geometry baking)
package net.minecraftforge.client.model;

public interface IModelConfiguration
{
}
