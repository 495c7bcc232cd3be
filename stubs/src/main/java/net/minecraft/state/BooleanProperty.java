// Stand-in for Minecraft 1.16.5 (boolean block state property)
package net.minecraft.state;

import java.util.Collection;

import com.google.common.collect.ImmutableList;

public class BooleanProperty extends Property<Boolean>
{
	/**
	 * The order is false, true here, whereas Minecraft lists true first, so base states differ
	 * when a block sets no default state.
	 */
	private static final ImmutableList<Boolean> VALUES = ImmutableList.of(false, true);

	protected BooleanProperty(String name)
	{
		super(name, Boolean.class);
	}

	public static BooleanProperty func_177716_a(String name)
	{
		return new BooleanProperty(name);
	}

	@Override
	public Collection<Boolean> func_177700_c()
	{
		return VALUES;
	}

	@Override
	public String func_177702_a(Boolean value)
	{
		return value.toString();
	}
}
