// Stand-in for Minecraft 1.16.5 (dropped item)
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;

public class ItemEntity extends Entity
{
	private ItemStack stack = ItemStack.field_190927_a;
	private int pickupDelay;
	private int age;
	public int lifespan = 6000;

	public ItemEntity(EntityType<? extends ItemEntity> type, World world)
	{
		super(type, world);
	}

	public ItemEntity(World world, double x, double y, double z, ItemStack stack)
	{
		this(EntityType.ITEM, world);
		this.func_70107_b(x, y, z);
		this.stack = stack;
	}

	@Override
	protected void func_70088_a()
	{
	}

	public ItemStack func_92059_d()
	{
		return stack;
	}

	// setDefaultPickupDelay
	public void func_174868_q()
	{
		pickupDelay = 10;
	}

	public void func_174867_a(int ticks)
	{
		pickupDelay = ticks;
	}

	@Override
	public void func_70071_h_()
	{
		super.func_70071_h_();
		if (stack.func_190926_b())
		{
			func_70106_y();
			return;
		}
		if (pickupDelay > 0 && pickupDelay != 32767)
			pickupDelay--;
		// Only this gravity and horizontal drag apply; Minecraft also adds ground friction,
		// vertical drag and bouncing, floats items in water and merges nearby matching items.
		func_213293_j(func_213322_ci().field_72450_a * 0.98D, func_213322_ci().field_72448_b - 0.04D, func_213322_ci().field_72449_c * 0.98D);
		func_213315_a(MoverType.SELF, func_213322_ci());
		if (++age >= lifespan)
			func_70106_y();
	}

	@Override
	public void func_70100_b_(PlayerEntity player)
	{
		// No Forge pickup event fires and the owner is not checked, unlike Minecraft.
		if (field_70170_p.field_72995_K || pickupDelay > 0 || stack.func_190926_b())
			return;
		int count = stack.func_190916_E();
		if (player.field_71071_by.func_70441_a(stack))
		{
			player.func_71001_a(this, count);
			if (stack.func_190926_b())
				func_70106_y();
		}
	}

	@Override
	public void func_213281_b(CompoundNBT nbt)
	{
		nbt.func_74777_a("PickupDelay", (short) pickupDelay);
		nbt.func_74777_a("Age", (short) age);
		nbt.func_74768_a("Lifespan", lifespan);
		if (!stack.func_190926_b())
			nbt.func_218657_a("Item", stack.func_77955_b(new CompoundNBT()));
	}

	@Override
	public void func_70037_a(CompoundNBT nbt)
	{
		pickupDelay = nbt.func_74765_d("PickupDelay");
		age = nbt.func_74765_d("Age");
		if (nbt.func_74764_b("Lifespan"))
			lifespan = nbt.func_74762_e("Lifespan");
		stack = ItemStack.func_199557_a(nbt.func_74775_l("Item"));
	}

	@Override
	public IPacket<?> func_213297_N()
	{
		// Gives null here; Minecraft returns a spawn packet so that clients see the item.
		return null;
	}
}
