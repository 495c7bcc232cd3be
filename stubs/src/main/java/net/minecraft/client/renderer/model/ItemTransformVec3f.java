// Stand-in for Minecraft 1.16.5 (item transform: rotation, translation, scale)
package net.minecraft.client.renderer.model;

import net.minecraft.util.math.vector.Vector3f;

public class ItemTransformVec3f
{
	public static final ItemTransformVec3f field_178366_a = new ItemTransformVec3f(new Vector3f(0F, 0F, 0F), new Vector3f(0F, 0F, 0F), new Vector3f(1F, 1F, 1F));

	public final Vector3f field_178363_d;

	/**
	 * Rotation and translation are dropped here, while the real class keeps all three.
	 */
	public ItemTransformVec3f(Vector3f rotation, Vector3f translation, Vector3f scale)
	{
		this.field_178363_d = scale;
	}
}
