// Stand-in for Minecraft 1.16.5 (sound engine; sounds do nothing)
package net.minecraft.client.audio;

public class SoundHandler
{
}
