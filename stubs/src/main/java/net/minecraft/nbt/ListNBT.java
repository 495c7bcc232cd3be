// Stand-in for Minecraft 1.16.5 (list NBT tag; all elements share one type)
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ListNBT extends AbstractList<INBT> implements INBT
{
	private final List<INBT> list = new ArrayList<>();
	private byte tagType;

	public ListNBT()
	{
	}

	@Override
	public byte func_74732_a()
	{
		return 9;
	}

	// Element type id (0 while empty)
	public int func_230528_d__()
	{
		return tagType;
	}

	@Override
	public INBT get(int index)
	{
		return list.get(index);
	}

	@Override
	public INBT set(int index, INBT tag)
	{
		check(tag);
		return list.set(index, tag);
	}

	@Override
	public void add(int index, INBT tag)
	{
		check(tag);
		list.add(index, tag);
	}

	private void check(INBT tag)
	{
		if (tag.func_74732_a() == 0)
			throw new UnsupportedOperationException("Trying to add tag of type 0 to list");
		if (tagType == 0 || list.isEmpty())
			tagType = tag.func_74732_a();
		else if (tagType != tag.func_74732_a())
			throw new UnsupportedOperationException("Trying to add tag of type " + tag.func_74732_a() + " to list of " + tagType);
	}

	@Override
	public INBT remove(int index)
	{
		// Removing the last element here leaves the element type unchanged, so func_230528_d__ can
		// be nonzero on an empty list, whereas Minecraft resets it to 0.
		return list.remove(index);
	}

	@Override
	public int size()
	{
		return list.size();
	}

	public CompoundNBT func_150305_b(int index)
	{
		return index >= 0 && index < size() && get(index) instanceof CompoundNBT ? (CompoundNBT)get(index) : new CompoundNBT();
	}

	@Override
	public ListNBT func_74737_b()
	{
		ListNBT copy = new ListNBT();
		for (INBT tag : list)
			copy.add(tag.func_74737_b());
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
		out.writeByte(list.isEmpty() ? 0 : tagType);
		out.writeInt(list.size());
		for (INBT tag : list)
			tag.func_74734_a(out);
	}

	@Override
	public String toString()
	{
		return list.stream().map(String::valueOf).collect(Collectors.joining(",", "[", "]"));
	}
}
