// Stand-in for Minecraft 1.16.5 (item model overrides; none by default)
package net.minecraft.client.renderer.model;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;

public class ItemOverrideList
{
	public IBakedModel func_239290_a_(IBakedModel model, ItemStack stack, ClientWorld world, LivingEntity entity)
	{
		return model;
	}
}
