// Stand-in for Forge 36 (the loader: what FML does for one mod, in one process)
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mcjty.theoneprobe.api.ITheOneProbe;
import mcjty.theoneprobe.apiimpl.TheOneProbeImp;
import mcp.mobius.waila.api.IWailaPlugin;
import mcp.mobius.waila.api.WailaPlugin;
import mcp.mobius.waila.api.impl.WailaRegistrar;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.model.ModelBakery;
import net.minecraft.entity.EntityType;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.ObjectHolder;

public final class StandInLoader
{
	private static boolean started;
	private static String modId;

	/**
	 * Loads the @Mod class once per JVM (later calls do nothing): constructs it, posts the registry
	 * events on its mod bus (Block, Item, TileEntityType, ContainerType, EntityType) filling
	 * @ObjectHolder fields after each, posts common and client setup, bakes the registered blocks' and
	 * items' models into Minecraft's lookups, posts InterModEnqueueEvent,
	 * delivers "theoneprobe" messages to TheOneProbeImp.INSTANCE and
	 * registers the @WailaPlugin classes found next to the mod class with WailaRegistrar.INSTANCE.
	 */
	public static synchronized void load(String modClass)
	{
		if (started) return;
		started = true;
		try
		{
			run(Class.forName(modClass));
		}
		catch (ReflectiveOperationException | IOException | RuntimeException e)
		{
			throw new IllegalStateException("Loading " + modClass + " failed", e);
		}
	}

	private static void run(Class<?> modClass) throws ReflectiveOperationException, IOException
	{
		Mod annotation = modClass.getAnnotation(Mod.class);
		if (annotation == null) throw new IllegalArgumentException(modClass + " has no @Mod");
		modId = annotation.value();
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		newInstance(modClass);

		List<Class<?>> holders = classesWith(modClass, ObjectHolder.class);
		// Only these five registries get a Register event here, while FML posts one for every
		// registry.
		register(bus, Block.class, ForgeRegistries.BLOCKS, holders);
		register(bus, Item.class, ForgeRegistries.ITEMS, holders);
		register(bus, TileEntityType.class, ForgeRegistries.TILE_ENTITIES, holders);
		register(bus, ContainerType.class, ForgeRegistries.CONTAINERS, holders);
		register(bus, EntityType.class, ForgeRegistries.ENTITIES, holders);

		bus.post(new FMLCommonSetupEvent());
		bus.post(new FMLClientSetupEvent());
		Minecraft mc = Minecraft.func_71410_x();
		// Models are baked once, right after setup, here; in the game they are baked during
		// resource loading and again on each reload.
		new ModelBakery().bakeRegistered(mc.func_175602_ab().func_175023_a(), mc.func_175599_af().models);
		// No InterModProcessEvent is posted here, while FML posts it after InterModEnqueueEvent.
		bus.post(new InterModEnqueueEvent());

		for (InterModComms.IMCMessage m : InterModComms.getMessages("theoneprobe").collect(Collectors.toList()))
		{
			if (!m.getMethod().equals("getTheOneProbe")) continue;
			Function<ITheOneProbe, ?> callback = m.<Function<ITheOneProbe, ?>>getMessageSupplier().get();
			callback.apply(TheOneProbeImp.INSTANCE);
		}

		// Plugins are looked for only in the directory or jar holding the mod class, while Forge
		// finds annotated classes in the scan data of every loaded mod.
		for (Class<?> plugin : classesWith(modClass, WailaPlugin.class))
			if (plugin.isAnnotationPresent(WailaPlugin.class) && IWailaPlugin.class.isAssignableFrom(plugin)) ((IWailaPlugin) newInstance(plugin)).register(WailaRegistrar.INSTANCE);
	}

	private static <T> void register(IEventBus bus, Class<?> type, IForgeRegistry<T> registry, List<Class<?>> holders) throws ReflectiveOperationException
	{
		bus.post(new RegistryEvent.Register<>(type, registry));
		for (Class<?> holder : holders) inject(holder);
	}

	// Class-level @ObjectHolder("modid"): its public static final fields by lower-cased field name;
	// field-level: the given name. A name not (yet) registered leaves the field as it is.
	private static void inject(Class<?> holder) throws ReflectiveOperationException
	{
		ObjectHolder classHolder = holder.getAnnotation(ObjectHolder.class);
		for (Field f : holder.getDeclaredFields())
		{
			int mods = f.getModifiers();
			ObjectHolder fieldHolder = f.getAnnotation(ObjectHolder.class);
			if (!Modifier.isStatic(mods) || (fieldHolder == null && (classHolder == null || !Modifier.isPublic(mods) || !Modifier.isFinal(mods)))) continue;
			String name = fieldHolder != null ? fieldHolder.value() : f.getName().toLowerCase(Locale.ROOT);
			ResourceLocation key = name.indexOf(':') >= 0 ? new ResourceLocation(name) : new ResourceLocation(classHolder != null ? classHolder.value() : modId, name);
			Object value = lookup(key, f.getType());
			if (value != null) setStatic(f, value);
		}
	}

	private static Object lookup(ResourceLocation key, Class<?> type)
	{
		for (IForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.TILE_ENTITIES, ForgeRegistries.CONTAINERS, ForgeRegistries.ENTITIES))
		{
			Object value = registry.getValue(key);
			if (type.isInstance(value)) return value;
		}
		return null;
	}

	private static void setStatic(Field f, Object value) throws ReflectiveOperationException
	{
		if (!Modifier.isFinal(f.getModifiers()))
		{
			f.setAccessible(true);
			f.set(null, value);
			return;
		}
		// A static final field takes no Field.set; Unsafe (looked up by name) writes it
		Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
		Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Object unsafe = theUnsafe.get(null);
		Object base = unsafeClass.getMethod("staticFieldBase", Field.class).invoke(unsafe, f);
		Object offset = unsafeClass.getMethod("staticFieldOffset", Field.class).invoke(unsafe, f);
		unsafeClass.getMethod("putObjectVolatile", Object.class, long.class, Object.class).invoke(unsafe, base, offset, value);
	}

	private static Object newInstance(Class<?> c) throws ReflectiveOperationException
	{
		Constructor<?> ctor = c.getDeclaredConstructor();
		ctor.setAccessible(true);
		return ctor.newInstance();
	}

	// Classes in the directory or jar holding the mod class whose bytes name the annotation (on the
	// class or on a member), loaded and initialized
	private static List<Class<?>> classesWith(Class<?> modClass, Class<?> annotation) throws IOException, ClassNotFoundException
	{
		String descriptor = "L" + annotation.getName().replace('.', '/') + ";";
		List<String> names = new ArrayList<>();
		Path root;
		try
		{
			root = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
		}
		catch (URISyntaxException e)
		{
			throw new IOException(e);
		}
		if (Files.isDirectory(root))
		{
			List<Path> files;
			try (Stream<Path> walk = Files.walk(root))
			{
				files = walk.filter(p -> p.toString().endsWith(".class")).sorted().collect(Collectors.toList());
			}
			for (Path p : files)
				if (mentions(Files.readAllBytes(p), descriptor)) names.add(className(root.relativize(p).toString().replace(root.getFileSystem().getSeparator(), "/")));
		}
		else
		{
			try (JarFile jar = new JarFile(root.toFile()))
			{
				for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();)
				{
					JarEntry entry = e.nextElement();
					if (!entry.getName().endsWith(".class")) continue;
					try (InputStream in = jar.getInputStream(entry))
					{
						if (mentions(in.readAllBytes(), descriptor)) names.add(className(entry.getName()));
					}
				}
			}
		}
		List<Class<?>> found = new ArrayList<>();
		for (String name : names) found.add(Class.forName(name, true, modClass.getClassLoader()));
		return found;
	}

	private static boolean mentions(byte[] classFile, String descriptor)
	{
		return new String(classFile, StandardCharsets.ISO_8859_1).contains(descriptor);
	}

	private static String className(String path)
	{
		return path.substring(0, path.length() - ".class".length()).replace('/', '.');
	}
}
