/*
 * Describes a part model by name, location, default texture and its rotations, which
 * AbstractModelCacheBuilder.get chooses from by facing.
 */
package dallelin.core.client.model;

import net.minecraft.client.renderer.model.ModelRotation;
import net.minecraft.util.ResourceLocation;

/**
 * A part model that AbstractModelCacheBuilder loads, retextures and turns.
 */
public interface IPartData
{
	// Indexed by Direction.func_185119_l() / 90: south, west, north, east; north is the model as written
	ModelRotation[] HORIZONTALS = { ModelRotation.X0_Y180, ModelRotation.X0_Y270, ModelRotation.X0_Y0, ModelRotation.X0_Y90 };
	/**
	 * A single rotation, so every facing uses the model as written.
	 */
	ModelRotation[] NONE = { ModelRotation.X0_Y0 };

	String getName();

	ResourceLocation getLocation();

	String getDefaultTexture();

	ModelRotation[] getRotations();
}
