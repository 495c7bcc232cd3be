// Stand-in for Minecraft 1.16.5 (something with a name)
package net.minecraft.util;

import net.minecraft.util.text.ITextComponent;

public interface INameable
{
	ITextComponent func_200200_C_();

	default boolean func_145818_k_()
	{
		return func_200201_e() != null;
	}

	default ITextComponent func_145748_c_()
	{
		return func_200200_C_();
	}

	default ITextComponent func_200201_e()
	{
		return null;
	}
}
