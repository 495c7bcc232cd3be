// Stand-in for Jade/Hwyla's API (plugin entry point)
package mcp.mobius.waila.api;

public interface IWailaPlugin
{
	void register(IRegistrar registrar);
}
