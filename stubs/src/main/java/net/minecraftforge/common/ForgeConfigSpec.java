// Stand-in for Forge 36 (config spec: values hold their defaults until set)
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec
{
	private final List<ConfigValue<?>> values;

	private ForgeConfigSpec(List<ConfigValue<?>> values)
	{
		this.values = Collections.unmodifiableList(new ArrayList<>(values));
	}

	public List<ConfigValue<?>> getValues()
	{
		return values;
	}

	public static class Builder
	{
		private final List<String> path = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();

		public Builder comment(String... comment)
		{
			return this;
		}

		public Builder translation(String key)
		{
			return this;
		}

		public Builder worldRestart()
		{
			return this;
		}

		public Builder push(String name)
		{
			path.addAll(Arrays.asList(name.split("\\.")));
			return this;
		}

		public Builder pop()
		{
			return pop(1);
		}

		public Builder pop(int count)
		{
			for (int i = 0; i < count; i++) path.remove(path.size() - 1);
			return this;
		}

		public <T> ConfigValue<T> define(String name, T defaultValue)
		{
			return add(new ConfigValue<>(path(name), defaultValue));
		}

		public BooleanValue define(String name, boolean defaultValue)
		{
			return add(new BooleanValue(path(name), defaultValue));
		}

		public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue)
		{
			return add(new EnumValue<>(path(name), defaultValue));
		}

		public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator)
		{
			return add(new ConfigValue<>(path(name), defaultValue));
		}

		public IntValue defineInRange(String name, int defaultValue, int min, int max)
		{
			return add(new IntValue(path(name), defaultValue));
		}

		public ForgeConfigSpec build()
		{
			return new ForgeConfigSpec(values);
		}

		private <V extends ConfigValue<?>> V add(V value)
		{
			values.add(value);
			return value;
		}

		private List<String> path(String name)
		{
			List<String> full = new ArrayList<>(path);
			full.addAll(Arrays.asList(name.split("\\.")));
			return full;
		}
	}

	public static class ConfigValue<T> implements Supplier<T>
	{
		private final List<String> path;
		private final T defaultValue;
		private T value;

		ConfigValue(List<String> path, T defaultValue)
		{
			this.path = Collections.unmodifiableList(path);
			this.defaultValue = defaultValue;
			this.value = defaultValue;
		}

		public List<String> getPath()
		{
			return path;
		}

		@Override
		public T get()
		{
			return value;
		}

		public T getDefault()
		{
			return defaultValue;
		}

		public void set(T value)
		{
			this.value = value;
		}

		public void save()
		{
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean>
	{
		BooleanValue(List<String> path, boolean defaultValue)
		{
			super(path, defaultValue);
		}
	}

	public static class IntValue extends ConfigValue<Integer>
	{
		IntValue(List<String> path, int defaultValue)
		{
			super(path, defaultValue);
		}
	}

	public static class EnumValue<T extends Enum<T>> extends ConfigValue<T>
	{
		EnumValue(List<String> path, T defaultValue)
		{
			super(path, defaultValue);
		}
	}
}
