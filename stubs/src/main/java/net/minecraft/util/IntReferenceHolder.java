// Stand-in for Minecraft 1.16.5 (tracked int for container syncing)
package net.minecraft.util;

public abstract class IntReferenceHolder
{
	private int lastKnownValue;

	public abstract int func_221495_b();

	public abstract void func_221494_a(int value);

	// isDirty: true once per change
	public boolean func_221496_c()
	{
		int value = func_221495_b();
		boolean dirty = value != lastKnownValue;
		lastKnownValue = value;
		return dirty;
	}

	public static IntReferenceHolder func_221492_a()
	{
		return new IntReferenceHolder()
		{
			private int value;

			@Override
			public int func_221495_b()
			{
				return value;
			}

			@Override
			public void func_221494_a(int value)
			{
				this.value = value;
			}
		};
	}
}
