// Stand-in for Minecraft 1.16.5 (packet byte buffer over netty)
package net.minecraft.network;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.annotation.Nullable;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.WrappedByteBuf;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;

public class PacketBuffer extends WrappedByteBuf
{
	public PacketBuffer(ByteBuf buf)
	{
		super(buf);
	}

	// writeVarInt
	public PacketBuffer func_150787_b(int value)
	{
		while ((value & -128) != 0)
		{
			writeByte(value & 127 | 128);
			value >>>= 7;
		}
		writeByte(value);
		return this;
	}

	// readVarInt
	public int func_150792_a()
	{
		int value = 0;
		for (int shift = 0; shift < 35; shift += 7)
		{
			byte b = readByte();
			value |= (b & 127) << shift;
			if ((b & 128) == 0)
				return value;
		}
		throw new RuntimeException("VarInt too big");
	}

	public PacketBuffer func_179252_a(UUID id)
	{
		writeLong(id.getMostSignificantBits());
		writeLong(id.getLeastSignificantBits());
		return this;
	}

	public UUID func_179253_g()
	{
		return new UUID(readLong(), readLong());
	}

	public PacketBuffer func_179255_a(BlockPos pos)
	{
		writeLong(pos.func_218275_a());
		return this;
	}

	public BlockPos func_179259_c()
	{
		return BlockPos.func_218283_e(readLong());
	}

	public PacketBuffer func_180714_a(String s)
	{
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		func_150787_b(bytes.length);
		writeBytes(bytes);
		return this;
	}

	public String func_150789_c(int maxLength)
	{
		int length = func_150792_a();
		if (length < 0 || length > maxLength * 4)
			throw new RuntimeException("String too long: " + length);
		// Only the byte length is checked here, whereas Minecraft also rejects a decoded string
		// longer than maxLength characters.
		byte[] bytes = new byte[length];
		readBytes(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public String func_218666_n()
	{
		return func_150789_c(32767);
	}

	// writeCompoundTag; null is written as a false flag
	public PacketBuffer func_150786_a(@Nullable CompoundNBT nbt)
	{
		// Minecraft marks null with a single zero byte instead of a boolean.
		writeBoolean(nbt != null);
		if (nbt != null)
			try (ByteBufOutputStream out = new ByteBufOutputStream(this))
			{
				nbt.write(out);
			}
			catch (IOException e)
			{
				throw new RuntimeException(e);
			}
		return this;
	}

	@Nullable
	public CompoundNBT func_150793_b()
	{
		if (!readBoolean())
			return null;
		try (ByteBufInputStream in = new ByteBufInputStream(this))
		{
			return CompoundNBT.read(in);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	// writeItemStack: the stack's NBT form (item, count, tag)
	public PacketBuffer func_150788_a(ItemStack stack)
	{
		// Minecraft's format differs: a presence flag, the item id as a VarInt, a count byte, then
		// the tag.
		return func_150786_a(stack.func_190926_b() ? null : stack.func_77955_b(new CompoundNBT()));
	}

	public ItemStack func_150791_c()
	{
		CompoundNBT nbt = func_150793_b();
		return nbt == null ? ItemStack.field_190927_a : ItemStack.func_199557_a(nbt);
	}

}
