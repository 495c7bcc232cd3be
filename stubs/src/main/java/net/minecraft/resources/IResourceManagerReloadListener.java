// Stand-in for Minecraft 1.16.5 (called on resource reload)
package net.minecraft.resources;

public interface IResourceManagerReloadListener
{
	void func_195410_a(IResourceManager manager);
}
