// Stand-in for Minecraft 1.16.5 (serializers for synced entity values)
package net.minecraft.network.datasync;

import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;

public class DataSerializers
{
	// VARINT
	public static final IDataSerializer<Integer> field_187192_b = new IDataSerializer<Integer>()
	{
		@Override
		public void write(PacketBuffer buf, Integer value)
		{
			buf.func_150787_b(value);
		}

		@Override
		public Integer read(PacketBuffer buf)
		{
			return buf.func_150792_a();
		}
	};

	// ITEMSTACK
	public static final IDataSerializer<ItemStack> field_187196_f = new IDataSerializer<ItemStack>()
	{
		@Override
		public void write(PacketBuffer buf, ItemStack value)
		{
			buf.func_150788_a(value);
		}

		@Override
		public ItemStack read(PacketBuffer buf)
		{
			return buf.func_150791_c();
		}
	};
}
