// Stand-in for Minecraft 1.16.5 (tracked int for container syncing)
package net.minecraft.util;

public abstract class IntReferenceHolder
{
	public abstract int func_221495_b();

	public abstract void func_221494_a(int value);

	/**
	 * Minecraft's holder also tracks whether the value changed since it was last synced.
	 */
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
