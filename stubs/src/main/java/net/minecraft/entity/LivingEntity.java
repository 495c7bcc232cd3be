// Stand-in for Minecraft 1.16.5 (living entity)
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class LivingEntity extends Entity
{
	protected LivingEntity(EntityType<? extends LivingEntity> type, World world)
	{
		super(type, world);
	}
}
