// Stand-in for Minecraft 1.16.5 (block material: only the flags the stand-ins read)
package net.minecraft.block.material;

/**
 * Keeps three flags only, while Minecraft's Material also holds flammability, liquid, movement
 * blocking, push reaction and map colour.
 */
public final class Material
{
	public static final Material field_151579_a = new Material(false, false, true);
	public static final Material field_151576_e = new Material(true, true, false);
	public static final Material field_151575_d = new Material(true, true, false);
	public static final Material field_151592_s = new Material(true, false, false);

	private final boolean solid;
	private final boolean opaque;
	private final boolean replaceable;

	public Material(boolean solid, boolean opaque, boolean replaceable)
	{
		this.solid = solid;
		this.opaque = opaque;
		this.replaceable = replaceable;
	}

	public boolean func_76230_c()
	{
		return solid;
	}

	public boolean func_76218_k()
	{
		return opaque;
	}

	public boolean func_76222_j()
	{
		return replaceable;
	}
}
