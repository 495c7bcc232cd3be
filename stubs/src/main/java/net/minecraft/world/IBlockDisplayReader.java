// Stand-in for Minecraft 1.16.5 (block reader for colours and lighting)
package net.minecraft.world;

/**
 * Empty here, unlike Minecraft's, which adds light and colour queries.
 */
public interface IBlockDisplayReader extends IBlockReader
{
}
