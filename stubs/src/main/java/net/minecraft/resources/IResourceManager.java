// Stand-in for Minecraft 1.16.5 (resource access; the stand-in passes it along only)
package net.minecraft.resources;

/**
 * Declares no methods here, unlike Minecraft's resource manager.
 */
public interface IResourceManager
{
}
