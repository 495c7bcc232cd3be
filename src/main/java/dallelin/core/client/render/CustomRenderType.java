/*
 * Hands out line render types, cached by a name made from a prefix and the width, and creates each
 * one on first request.
 */
package dallelin.core.client.render;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Line render types of a given width, drawn with or without the depth test; one instance per
 * name, since buffers are looked up by render type.
 */
@OnlyIn(Dist.CLIENT)
public class CustomRenderType extends RenderType
{
	/**
	 * The OpenGL value for drawing separate line segments.
	 */
	private static final int GL_LINES = 1;
	private static final Map<String, RenderType> TYPES = new HashMap<>();

	private CustomRenderType(String name, VertexFormat format, int drawMode, int bufferSize)
	{
		// No GL state to set up or clear in this host
		super(name, format, drawMode, bufferSize, false, false, () -> {}, () -> {});
	}

	public static RenderType getLines(double width)
	{
		// The width enters only the name, so 2 and 2.0 both give "lines_2.0". Both kinds are built
		// the same way here, and only the name prefix differs.
		return get("lines_" + width);
	}

	public static RenderType getDepthlessLines(double width)
	{
		return get("depthless_lines_" + width);
	}

	private static RenderType get(String name)
	{
		// Repeated requests for a name return the same instance, each with a buffer size of 256.
		return TYPES.computeIfAbsent(name, key -> new CustomRenderType(key, DefaultVertexFormats.field_181706_f, GL_LINES, 256));
	}
}
