// Stand-in for Minecraft 1.16.5 (player: inventory, held items, abilities, status messages, open container)
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.stats.Stat;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public abstract class PlayerEntity extends LivingEntity
{
	public final PlayerInventory field_71071_by;
	public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
	// openContainer; null while no container is open
	@Nullable
	public Container field_71070_bA;
	// Stand-in host: every status message, in order
	public final List<ITextComponent> statusMessages = new ArrayList<>();
	private final String name;

	protected PlayerEntity(World world, String name, @Nullable PlayerInventory shared)
	{
		super(EntityType.PLAYER, world);
		this.name = name;
		this.field_71071_by = new PlayerInventory(this, shared);
	}

	@Override
	protected void func_70088_a()
	{
	}

	@Override
	protected void func_213281_b(CompoundNBT nbt)
	{
	}

	@Override
	protected void func_70037_a(CompoundNBT nbt)
	{
	}

	@Override
	public IPacket<?> func_213297_N()
	{
		return null;
	}

	@Override
	public ITextComponent func_200200_C_()
	{
		return new StringTextComponent(name);
	}

	@Override
	public float func_70047_e()
	{
		// This stays at standing height here, while Minecraft lowers it when crouching or
		// swimming.
		return 1.62F;
	}

	@Override
	public SoundCategory func_184176_by()
	{
		return SoundCategory.PLAYERS;
	}

	// sendStatusMessage
	public void func_146105_b(ITextComponent message, boolean actionBar)
	{
		// The message is only recorded, whatever actionBar says; a Minecraft server player sends
		// it to the client as chat or action-bar text.
		statusMessages.add(message);
	}

	public boolean func_175149_v()
	{
		return false;
	}

	public ItemStack func_184586_b(Hand hand)
	{
		return hand == Hand.MAIN_HAND ? field_71071_by.func_70448_g() : field_71071_by.field_184439_c.get(0);
	}

	public ItemStack func_184614_ca()
	{
		return func_184586_b(Hand.MAIN_HAND);
	}

	// setHeldItem
	public void func_184611_a(Hand hand, ItemStack stack)
	{
		if (hand == Hand.MAIN_HAND)
			field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
		else
			field_71071_by.field_184439_c.set(0, stack);
	}

	// onItemPickup
	public void func_71001_a(Entity entity, int count)
	{
	}

	// dropItem: an item entity at the eyes, picked up again after 40 ticks
	@Nullable
	public ItemEntity func_71019_a(ItemStack stack, boolean traceItem)
	{
		if (stack.func_190926_b())
			return null;
		// The item gets no throw motion or thrower, and traceItem is ignored, unlike Minecraft.
		ItemEntity item = new ItemEntity(field_70170_p, func_226277_ct_(), func_226280_cw_() - 0.3D, func_226281_cx_(), stack);
		item.func_174867_a(40);
		field_70170_p.func_217376_c(item);
		return item;
	}

	// addStat; statistics are not kept
	public void func_71064_a(Stat<?> stat, int amount)
	{
	}
}
