// Stand-in for Forge 36 (reflection by SRG name; the stand-ins carry SRG names already)
package net.minecraftforge.fml.common;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper
{
	/** The declared field, made accessible. */
	public static Field findField(Class<?> clazz, String fieldName)
	{
		try
		{
			// The name is used as given; Forge remaps the SRG name first.
			Field f = clazz.getDeclaredField(fieldName);
			f.setAccessible(true);
			return f;
		}
		catch (NoSuchFieldException e)
		{
			throw new UnableToFindFieldException(e);
		}
	}

	public static class UnableToFindFieldException extends RuntimeException
	{
		public UnableToFindFieldException(Exception e)
		{
			super(e);
		}
	}
}
