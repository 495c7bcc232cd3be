// Stand-in for Minecraft 1.16.5 (block model rotations in 90 degree steps about X, then Y)
package net.minecraft.client.renderer.model;

public enum ModelRotation implements IModelTransform
{
	X0_Y0, X0_Y90, X0_Y180, X0_Y270;
}
