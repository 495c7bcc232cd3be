// Stand-in for Minecraft 1.16.5 (render layer; one instance per layer, named by toString)
package net.minecraft.client.renderer;

import com.google.common.collect.ImmutableList;

import java.util.List;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class RenderType
{
	private static final RenderType SOLID = new RenderType("solid");
	private static final RenderType CUTOUT_MIPPED = new RenderType("cutout_mipped");
	private static final RenderType CUTOUT = new RenderType("cutout");
	private static final RenderType TRANSLUCENT = new RenderType("translucent");
	private static final RenderType TRIPWIRE = new RenderType("tripwire");
	private static final List<RenderType> CHUNK_LAYERS = ImmutableList.of(SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT, TRIPWIRE);

	private final String name;

	private RenderType(String name)
	{
		this.name = name;
	}

	// Nothing is drawn, so only the name is kept.
	protected RenderType(String name, VertexFormat format, int drawMode, int bufferSize, boolean useDelegate, boolean needsSorting, Runnable setupTask, Runnable clearTask)
	{
		this(name);
	}

	public static RenderType func_228639_c_()
	{
		return SOLID;
	}

	public static RenderType func_228641_d_()
	{
		return CUTOUT_MIPPED;
	}

	public static RenderType func_228643_e_()
	{
		return CUTOUT;
	}

	public static RenderType func_228645_f_()
	{
		return TRANSLUCENT;
	}

	// The block layers in drawing order.
	public static List<RenderType> func_228661_n_()
	{
		return CHUNK_LAYERS;
	}

	@Override
	public String toString()
	{
		// Gives the bare name; Minecraft's block render types print the name together with their
		// state.
		return name;
	}
}
