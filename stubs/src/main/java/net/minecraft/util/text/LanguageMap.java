// Stand-in for Minecraft 1.16.5 (en_us translations read from every /assets/*/lang/en_us.json on the classpath)
package net.minecraft.util.text;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class LanguageMap
{
	private static Map<String, String> table;

	// Translation of a key, null when unknown
	public static synchronized String get(String key)
	{
		if (table == null)
			table = load();
		// Unlike Minecraft's LanguageMap, whose instance lookup returns the key itself when no
		// translation exists, this static lookup gives null.
		return table.get(key);
	}

	private static Map<String, String> load()
	{
		Map<String, String> map = new HashMap<>();
		try
		{
			ClassLoader loader = LanguageMap.class.getClassLoader();
			Enumeration<URL> roots = loader.getResources("assets");
			while (roots.hasMoreElements())
			{
				URL root = roots.nextElement();
				if ("file".equals(root.getProtocol()))
				{
					File[] dirs = new File(root.toURI()).listFiles(File::isDirectory);
					for (File dir : dirs == null ? new File[0] : dirs)
					{
						File lang = new File(dir, "lang/en_us.json");
						if (lang.isFile())
							read(lang.toURI().toURL().openStream(), map);
					}
				}
				else if ("jar".equals(root.getProtocol()))
				{
					JarURLConnection conn = (JarURLConnection)root.openConnection();
					conn.setUseCaches(false);
					try (JarFile jar = conn.getJarFile())
					{
						for (JarEntry entry : java.util.Collections.list(jar.entries()))
							if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json"))
								read(jar.getInputStream(entry), map);
					}
				}
			}
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Could not read the translations", e);
		}
		return map;
	}

	private static void read(InputStream in, Map<String, String> map) throws java.io.IOException
	{
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
		{
			JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
			// A key found in several files keeps the value from whichever file is read first.
			for (Map.Entry<String, JsonElement> e : json.entrySet())
				map.putIfAbsent(e.getKey(), e.getValue().getAsString());
		}
	}
}
