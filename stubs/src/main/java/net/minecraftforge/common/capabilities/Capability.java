// Stand-in for Forge 36 (capability key; compared by identity)
package net.minecraftforge.common.capabilities;

public class Capability<T>
{
}
