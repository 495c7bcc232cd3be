// Stand-in for Forge 36 (config spec: values hold their defaults until set)
package net.minecraftforge.common;

public class ForgeConfigSpec
{
	public static class Builder
	{
		public Builder comment(String... comment)
		{
			return this;
		}

		public Builder push(String name)
		{
			return this;
		}

		public Builder pop()
		{
			return this;
		}

		public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue)
		{
			// The name is ignored and no config file is read here, so the default stays until set
			// is called.
			return new EnumValue<>(defaultValue);
		}

		public ForgeConfigSpec build()
		{
			return new ForgeConfigSpec();
		}
	}

	public static class EnumValue<T extends Enum<T>>
	{
		private T value;

		EnumValue(T defaultValue)
		{
			this.value = defaultValue;
		}

		public T get()
		{
			return value;
		}

		public void set(T value)
		{
			this.value = value;
		}
	}
}
