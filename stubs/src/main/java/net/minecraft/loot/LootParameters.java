// Stand-in for Minecraft 1.16.5 (loot context keys; the plain-named ones are for the host)
package net.minecraft.loot;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;

public class LootParameters
{
	public static final LootParameter<Entity> field_216281_a = of("this_entity");
	public static final LootParameter<Vector3d> ORIGIN = of("origin");
	public static final LootParameter<BlockState> BLOCK_STATE = of("block_state");
	public static final LootParameter<TileEntity> BLOCK_ENTITY = of("block_entity");
	public static final LootParameter<ItemStack> TOOL = of("tool");

	private static <T> LootParameter<T> of(String name)
	{
		return new LootParameter<>(new ResourceLocation(name));
	}
}
