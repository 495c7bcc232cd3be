// Stand-in for Minecraft 1.16.5 (world read access)
package net.minecraft.world;

public interface IWorldReader extends IBlockDisplayReader
{
	boolean func_201670_d();
}
