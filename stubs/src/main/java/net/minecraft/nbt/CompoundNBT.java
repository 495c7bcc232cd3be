// Stand-in for Minecraft 1.16.5 (compound NBT tag: named tags)
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class CompoundNBT implements INBT
{
	/**
	 * Keeps insertion order, so writing and printing follow the order in which keys were put;
	 * Minecraft's compound uses a hash map with no set order.
	 */
	private final Map<String, INBT> tags = new LinkedHashMap<>();

	@Override
	public byte func_74732_a()
	{
		return 10;
	}

	public INBT func_218657_a(String key, INBT value)
	{
		if (value == null)
			throw new IllegalArgumentException("Invalid null NBT value with key " + key);
		return tags.put(key, value);
	}

	public void func_74774_a(String key, byte value)
	{
		tags.put(key, ByteNBT.func_229671_a_(value));
	}

	public void func_74757_a(String key, boolean value)
	{
		tags.put(key, ByteNBT.func_229672_a_(value));
	}

	public void func_74777_a(String key, short value)
	{
		tags.put(key, ShortNBT.func_229701_a_(value));
	}

	public void func_74768_a(String key, int value)
	{
		tags.put(key, IntNBT.func_229692_a_(value));
	}

	public void func_74778_a(String key, String value)
	{
		tags.put(key, StringNBT.func_229705_a_(value));
	}

	public void func_74773_a(String key, byte[] value)
	{
		tags.put(key, new ByteArrayNBT(value));
	}

	public void func_74783_a(String key, int[] value)
	{
		tags.put(key, new IntArrayNBT(value));
	}

	public void func_186854_a(String key, UUID id)
	{
		long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
		func_74783_a(key, new int[] { (int)(m >> 32), (int)m, (int)(l >> 32), (int)l });
	}

	public INBT func_74781_a(String key)
	{
		return tags.get(key);
	}

	public byte func_150299_b(String key)
	{
		INBT tag = tags.get(key);
		return tag == null ? 0 : tag.func_74732_a();
	}

	public boolean func_74764_b(String key)
	{
		return tags.containsKey(key);
	}

	// Type 99 matches any number
	public boolean func_150297_b(String key, int type)
	{
		int id = func_150299_b(key);
		return id == type || (type == 99 && id >= 1 && id <= 6);
	}

	public void func_82580_o(String key)
	{
		tags.remove(key);
	}

	private NumberNBT number(String key)
	{
		INBT tag = tags.get(key);
		return tag instanceof NumberNBT ? (NumberNBT)tag : IntNBT.func_229692_a_(0);
	}

	public byte func_74771_c(String key)
	{
		return number(key).func_150290_f();
	}

	public boolean func_74767_n(String key)
	{
		return func_74771_c(key) != 0;
	}

	public short func_74765_d(String key)
	{
		return number(key).func_150289_e();
	}

	public int func_74762_e(String key)
	{
		return number(key).func_150287_d();
	}

	public float func_74760_g(String key)
	{
		return number(key).func_150288_h();
	}

	public String func_74779_i(String key)
	{
		INBT tag = tags.get(key);
		return tag instanceof StringNBT ? tag.func_150285_a_() : "";
	}

	public byte[] func_74770_j(String key)
	{
		INBT tag = tags.get(key);
		return tag instanceof ByteArrayNBT ? ((ByteArrayNBT)tag).func_150292_c() : new byte[0];
	}

	public int[] func_74759_k(String key)
	{
		INBT tag = tags.get(key);
		return tag instanceof IntArrayNBT ? ((IntArrayNBT)tag).func_150302_c() : new int[0];
	}

	public UUID func_186857_a(String key)
	{
		int[] a = func_74759_k(key);
		if (a.length != 4)
			throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
		return new UUID((long)a[0] << 32 | a[1] & 0xFFFFFFFFL, (long)a[2] << 32 | a[3] & 0xFFFFFFFFL);
	}

	// The stored compound (live), or a new detached one
	public CompoundNBT func_74775_l(String key)
	{
		INBT tag = tags.get(key);
		return tag instanceof CompoundNBT ? (CompoundNBT)tag : new CompoundNBT();
	}

	// The stored list (live) when its elements have the type (or it is empty), else a new detached one
	public ListNBT func_150295_c(String key, int type)
	{
		INBT tag = tags.get(key);
		if (tag instanceof ListNBT && (((ListNBT)tag).isEmpty() || ((ListNBT)tag).func_230528_d__() == type))
			return (ListNBT)tag;
		return new ListNBT();
	}

	// Merges other into this: nested compounds merge, everything else is replaced by a copy
	public CompoundNBT func_197643_a(CompoundNBT other)
	{
		for (Map.Entry<String, INBT> e : other.tags.entrySet())
		{
			INBT mine = tags.get(e.getKey());
			if (mine instanceof CompoundNBT && e.getValue() instanceof CompoundNBT)
				((CompoundNBT)mine).func_197643_a((CompoundNBT)e.getValue());
			else
				tags.put(e.getKey(), e.getValue().func_74737_b());
		}
		return this;
	}

	@Override
	public CompoundNBT func_74737_b()
	{
		CompoundNBT copy = new CompoundNBT();
		tags.forEach((k, v) -> copy.tags.put(k, v.func_74737_b()));
		return copy;
	}

	@Override
	public String func_150285_a_()
	{
		return toString();
	}

	@Override
	public void func_74734_a(DataOutput out) throws IOException
	{
		for (Map.Entry<String, INBT> e : tags.entrySet())
		{
			out.writeByte(e.getValue().func_74732_a());
			out.writeUTF(e.getKey());
			e.getValue().func_74734_a(out);
		}
		out.writeByte(0);
	}

	// Binary form of a root compound (host only)
	public void write(DataOutput out) throws IOException
	{
		out.writeByte(10);
		out.writeUTF("");
		func_74734_a(out);
	}

	public static CompoundNBT read(DataInput in) throws IOException
	{
		if (in.readByte() != 10)
			throw new IOException("Root tag must be a named compound tag");
		in.readUTF();
		return (CompoundNBT)readPayload(10, in);
	}

	private static INBT readPayload(int type, DataInput in) throws IOException
	{
		switch (type)
		{
		case 1: return ByteNBT.func_229671_a_(in.readByte());
		case 2: return ShortNBT.func_229701_a_(in.readShort());
		case 3: return IntNBT.func_229692_a_(in.readInt());
		case 5: return FloatNBT.func_229689_a_(in.readFloat());
		case 7:
			byte[] bytes = new byte[in.readInt()];
			in.readFully(bytes);
			return new ByteArrayNBT(bytes);
		case 8: return StringNBT.func_229705_a_(in.readUTF());
		case 9:
			ListNBT list = new ListNBT();
			int elementType = in.readByte();
			for (int i = in.readInt(); i > 0; i--)
				list.add(readPayload(elementType, in));
			return list;
		case 10:
			CompoundNBT compound = new CompoundNBT();
			for (int t = in.readByte(); t != 0; t = in.readByte())
			{
				String key = in.readUTF();
				compound.tags.put(key, readPayload(t, in));
			}
			return compound;
		case 11:
			int[] ints = new int[in.readInt()];
			for (int i = 0; i < ints.length; i++)
				ints[i] = in.readInt();
			return new IntArrayNBT(ints);
		// Long, double and long array payloads land here and throw, though Minecraft reads them.
		default: throw new IOException("Unknown NBT type " + type);
		}
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof CompoundNBT && ((CompoundNBT)o).tags.equals(tags);
	}

	@Override
	public int hashCode()
	{
		return tags.hashCode();
	}

	@Override
	public String toString()
	{
		// Keys are printed bare; Minecraft quotes and escapes any key with characters other than
		// letters, digits, dot, underscore, plus or minus.
		return tags.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
	}
}
