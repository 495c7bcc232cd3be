/*
 * Loads the mod class named in the first call, starts the game, then prints the registry keys of
 * blocks, items, tile entity types, container types and entity types so the mod's registrations
 * can be checked.
 */
import net.minecraft.server.StandInGame;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Starts the stand-in game, loads the mod through the stand-in loader and prints what it registered.
 */
public class Example
{
	public static void main(String[] args)
	{
		StandInLoader.load("dallelin.multistorage.MultiStorage");
		StandInGame.start();
		System.out.println("blocks: " + ForgeRegistries.BLOCKS.getKeys());
		System.out.println("items: " + ForgeRegistries.ITEMS.getKeys());
		System.out.println("tile types: " + ForgeRegistries.TILE_ENTITIES.getKeys());
		System.out.println("container types: " + ForgeRegistries.CONTAINERS.getKeys());
		System.out.println("entity types: " + ForgeRegistries.ENTITIES.getKeys());
	}
}
