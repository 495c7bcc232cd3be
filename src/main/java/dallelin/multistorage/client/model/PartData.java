/*
 * Describes one model part: its name, a multistorage model location built from that name, a
 * default texture with the key it fills, and whether the part uses the horizontal rotation set.
 * noRotations changes the same instance and returns it, so it can be chained right after the
 * constructor.
 */
package dallelin.multistorage.client.model;

import net.minecraft.client.renderer.model.ModelRotation;
import net.minecraft.util.ResourceLocation;

import dallelin.core.client.model.IPartData;

class PartData implements IPartData
{
	private final String name;
	private final ResourceLocation location;
	private final String texture, textureKey;
	private boolean rotations = true;
	
	PartData(String name, boolean firstMaterial)
	{
		this(name, firstMaterial ? "minecraft:block/oak_log" : "minecraft:block/stone", "material");
	}
	
	PartData(String name, String texture, String key)
	{
		this.name = name;
		String prefix = "";
		// A name without a block/ or item/ prefix is put under block/, so
		// junkbox/body_upper_material1 becomes multistorage:block/junkbox/body_upper_material1,
		// while item/x stays item/x.
		if(!name.startsWith("block/") && !name.startsWith("item/")) prefix = "block/";
		this.location = new ResourceLocation("multistorage", prefix+name);
		this.texture = texture;
		this.textureKey = key;
	}
	
	PartData noRotations()
	{
		this.rotations = false;
		return this;
	}
	
	@Override public String getName() { return name; }
	@Override public ResourceLocation getLocation() { return location; }
	@Override public String getDefaultTexture() { return texture; }
	String getTextureKey() { return textureKey; }
	@Override public ModelRotation[] getRotations() { return rotations ? HORIZONTALS : NONE; }
}
