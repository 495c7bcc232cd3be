// Stand-in for Jade/Hwyla's API (tooltip section)
package mcp.mobius.waila.api;

public enum TooltipPosition
{
	HEAD,
	/**
	 * Hwyla also has a TAIL position after BODY; this stub has only HEAD and BODY.
	 */
	BODY
}
