// Stand-in for Minecraft 1.16.5 (block model rotations in 90 degree steps about X, then Y)
package net.minecraft.client.renderer.model;

public enum ModelRotation implements IModelTransform
{
	X0_Y0, X0_Y90, X0_Y180, X0_Y270,
	X90_Y0, X90_Y90, X90_Y180, X90_Y270,
	X180_Y0, X180_Y90, X180_Y180, X180_Y270,
	X270_Y0, X270_Y90, X270_Y180, X270_Y270;
}
