/*
 * Keeps one role per block face in a six-byte array indexed by the face's index. Roles are clamped
 * when set, and the array round-trips through NBT as a byte array under a caller-given key.
 */
package dallelin.core.common.inventory;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;

/**
 * The automation role of each side (by Direction.func_176745_a()); -1 is no role.
 */
public class SidedWrapper
{
	/**
	 * Valid role indexes run from 0 to roleCount - 1.
	 */
	private final int roleCount;
	private final byte[] indexes = new byte[6];

	public SidedWrapper(int roleCount, byte... defaults)
	{
		this.roleCount = roleCount;
		// Faces past the end of defaults start with no role. For example, defaults {0, 1} give 0,
		// 1, -1, -1, -1, -1.
		for (int side = 0; side < 6; side++) this.indexes[side] = side < defaults.length ? defaults[side] : -1;
	}

	/**
	 * The live array.
	 */
	public byte[] getIndexes()
	{
		return this.indexes;
	}

	/**
	 * An index outside 0..roleCount-1 is stored as -1. True when the side changed.
	 */
	public boolean setIndex(Direction side, int index)
	{
		// With roleCount 3, index 2 stays 2, while 3 or -7 become -1. So a click with an
		// out-of-range button value clears the side.
		byte value = (byte) (index >= 0 && index < this.roleCount ? index : -1);
		if (this.indexes[side.func_176745_a()] == value) return false;

		this.indexes[side.func_176745_a()] = value;
		return true;
	}

	public void writeToNBT(CompoundNBT nbtTag, String key)
	{
		// A copy is written, so later changes to the live array leave the tag alone.
		nbtTag.func_74773_a(key, this.indexes.clone());
	}

	/**
	 * A missing or short array leaves the sides as they are.
	 */
	public void readFromNBT(CompoundNBT nbtTag, String key)
	{
		byte[] values = nbtTag.func_74770_j(key);
		// Longer arrays are rejected as well rather than truncated.
		if (values.length == 6) System.arraycopy(values, 0, this.indexes, 0, 6);
	}
}
