// Stand-in for Minecraft 1.16.5 (item transforms per display context)
package net.minecraft.client.renderer.model;

public class ItemCameraTransforms
{
	public static final ItemCameraTransforms DEFAULT = new ItemCameraTransforms();

	// Indexed by TransformType ordinal; NONE is always the identity.
	private final ItemTransformVec3f[] transforms;

	private ItemCameraTransforms()
	{
		this(ItemTransformVec3f.field_178366_a, ItemTransformVec3f.field_178366_a, ItemTransformVec3f.field_178366_a, ItemTransformVec3f.field_178366_a, ItemTransformVec3f.field_178366_a, ItemTransformVec3f.field_178366_a, ItemTransformVec3f.field_178366_a, ItemTransformVec3f.field_178366_a);
	}

	public ItemCameraTransforms(ItemTransformVec3f thirdLeft, ItemTransformVec3f thirdRight, ItemTransformVec3f firstLeft, ItemTransformVec3f firstRight, ItemTransformVec3f head, ItemTransformVec3f gui, ItemTransformVec3f ground, ItemTransformVec3f fixed)
	{
		this.transforms = new ItemTransformVec3f[] { ItemTransformVec3f.field_178366_a, thirdLeft, thirdRight, firstLeft, firstRight, head, gui, ground, fixed };
	}

	public ItemTransformVec3f func_181688_b(ItemCameraTransforms.TransformType type)
	{
		return transforms[type.ordinal()];
	}

	public enum TransformType
	{
		NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND, HEAD, GUI, GROUND, FIXED;
	}
}
