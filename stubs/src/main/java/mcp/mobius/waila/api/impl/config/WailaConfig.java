// Stand-in for Jade/Hwyla's API (config values the providers read)
package mcp.mobius.waila.api.impl.config;

public class WailaConfig
{
	private final ConfigFormatting formatting = new ConfigFormatting();

	public ConfigFormatting getFormatting()
	{
		return formatting;
	}

	public static class ConfigFormatting
	{
		private String blockName = "\u00a7f%s";

		/** Format of the name line, with one %s for the name. */
		public String getBlockName()
		{
			return blockName;
		}
	}
}
