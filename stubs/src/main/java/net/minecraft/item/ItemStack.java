// Stand-in for Minecraft 1.16.5 (a count of an item with an optional tag)
package net.minecraft.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack
{
	public static final ItemStack field_190927_a = new ItemStack((IItemProvider)null);

	static
	{
		// Registers the vanilla items, so reading a stack by name finds them
		Item air = Items.field_190931_a;
	}

	private final Item item;
	private int count;
	private CompoundNBT tag;

	public ItemStack(IItemProvider item)
	{
		this(item, 1);
	}

	public ItemStack(IItemProvider item, int count)
	{
		this.item = item == null ? null : item.func_199767_j();
		this.count = count;
	}

	private ItemStack(CompoundNBT nbt)
	{
		ResourceLocation id = ResourceLocation.func_208304_a(nbt.func_74779_i("id"));
		this.item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
		this.count = nbt.func_74771_c("Count");
		if (nbt.func_150297_b("tag", 10))
			this.tag = nbt.func_74775_l("tag").func_74737_b();
	}

	public static ItemStack func_199557_a(CompoundNBT nbt)
	{
		ItemStack stack = new ItemStack(nbt);
		return stack.func_190926_b() ? field_190927_a : stack;
	}

	public CompoundNBT func_77955_b(CompoundNBT nbt)
	{
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(func_77973_b());
		nbt.func_74778_a("id", id == null ? "minecraft:air" : id.toString());
		nbt.func_74774_a("Count", (byte)count);
		if (tag != null)
			nbt.func_218657_a("tag", tag.func_74737_b());
		return nbt;
	}

	public boolean func_190926_b()
	{
		return this == field_190927_a || item == null || item == Items.field_190931_a || count <= 0;
	}

	public Item func_77973_b()
	{
		return func_190926_b() ? Items.field_190931_a : item;
	}

	public int func_190916_E()
	{
		return func_190926_b() ? 0 : count;
	}

	public void func_190920_e(int count)
	{
		if (this != field_190927_a)
			this.count = count;
	}

	public void func_190917_f(int amount)
	{
		func_190920_e(count + amount);
	}

	public void func_190918_g(int amount)
	{
		func_190917_f(-amount);
	}

	public int func_77976_d()
	{
		return func_77973_b().getItemStackLimit(this);
	}

	public int func_77952_i()
	{
		return tag == null ? 0 : tag.func_74762_e("Damage");
	}

	public ItemStack func_77979_a(int amount)
	{
		int n = Math.min(amount, func_190916_E());
		ItemStack split = func_77946_l();
		split.func_190920_e(n);
		func_190918_g(n);
		return split;
	}

	public ItemStack func_77946_l()
	{
		if (func_190926_b())
			return field_190927_a;
		ItemStack copy = new ItemStack(item, count);
		if (tag != null)
			copy.tag = tag.func_74737_b();
		return copy;
	}

	public CompoundNBT func_196082_o()
	{
		if (tag == null)
			tag = new CompoundNBT();
		return tag;
	}

	// The child compound, created and stored when missing (live)
	public CompoundNBT func_190925_c(String key)
	{
		if (tag != null && tag.func_150297_b(key, 10))
			return tag.func_74775_l(key);
		CompoundNBT child = new CompoundNBT();
		func_196082_o().func_218657_a(key, child);
		return child;
	}

	public CompoundNBT func_179543_a(String key)
	{
		return tag != null && tag.func_150297_b(key, 10) ? tag.func_74775_l(key) : null;
	}

	public String func_77977_a()
	{
		return func_77973_b().func_77667_c(this);
	}

	public ITextComponent func_200301_q()
	{
		CompoundNBT display = func_179543_a("display");
		if (display != null && display.func_150297_b("Name", 8))
		{
			// Any runtime exception drops the name here; Minecraft catches only JSON parse errors,
			// and also drops a name that parses to null instead of returning null.
			try
			{
				return ITextComponent.Serializer.func_240643_a_(display.func_74779_i("Name"));
			}
			catch (RuntimeException e)
			{
				display.func_82580_o("Name");
			}
		}
		return func_77973_b().func_200295_i(this);
	}

	public boolean func_77969_a(ItemStack other)
	{
		return !other.func_190926_b() && func_77973_b() == other.func_77973_b();
	}

	public static boolean func_77970_a(ItemStack a, ItemStack b)
	{
		if (a.func_190926_b() && b.func_190926_b())
			return true;
		if (a.func_190926_b() || b.func_190926_b())
			return false;
		return Objects.equals(a.tag, b.tag);
	}

	// Same item, count and tag
	public static boolean func_77989_b(ItemStack a, ItemStack b)
	{
		if (a.func_190926_b() && b.func_190926_b())
			return true;
		if (a.func_190926_b() || b.func_190926_b())
			return false;
		// Forge also requires compatible capabilities, which stacks in this stub do not have.
		return a.count == b.count && a.func_77973_b() == b.func_77973_b() && Objects.equals(a.tag, b.tag);
	}

	/**
	 * Prints 0 for an empty stack and appends the tag; Minecraft prints the raw count field and
	 * the item only.
	 */
	@Override
	public String toString()
	{
		return func_190916_E() + " " + func_77973_b() + (tag != null ? " " + tag : "");
	}
}
