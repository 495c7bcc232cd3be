// Stand-in for Minecraft 1.16.5 (who asks for a shape)
package net.minecraft.util.math.shapes;

import net.minecraft.entity.Entity;

public interface ISelectionContext
{
	static ISelectionContext func_216377_a()
	{
		return () -> null;
	}

	// The entity asking (null for none); plain name, host only
	Entity getEntity();
}
