// Stand-in for Minecraft 1.16.5 (numeric NBT tag)
package net.minecraft.nbt;

public abstract class NumberNBT implements INBT
{
	public abstract Number func_209908_j();

	public int func_150287_d()
	{
		return func_209908_j().intValue();
	}

	public short func_150289_e()
	{
		return func_209908_j().shortValue();
	}

	public byte func_150290_f()
	{
		return func_209908_j().byteValue();
	}

	public float func_150288_h()
	{
		return func_209908_j().floatValue();
	}

	@Override
	public String func_150285_a_()
	{
		return String.valueOf(func_209908_j());
	}

	@Override
	public INBT func_74737_b()
	{
		return this;
	}

	@Override
	public boolean equals(Object o)
	{
		// Boxed equals: float NaN tags match and 0.0 differs from -0.0, unlike the game's ==.
		return o != null && o.getClass() == getClass() && ((NumberNBT)o).func_209908_j().equals(func_209908_j());
	}

	@Override
	public int hashCode()
	{
		return func_209908_j().hashCode();
	}

	@Override
	public String toString()
	{
		return func_150285_a_() + suffix();
	}

	protected String suffix()
	{
		return "";
	}
}
