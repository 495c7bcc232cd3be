// Stand-in for Forge 36 (custom model loader named by a model JSON's "loader")
package net.minecraftforge.client.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import net.minecraft.resources.IResourceManager;
import net.minecraftforge.client.model.geometry.IModelGeometry;

public interface IModelLoader<T extends IModelGeometry<T>>
{
	/** Resource reload. */
	void func_195410_a(IResourceManager resourceManager);

	T read(JsonDeserializationContext deserializationContext, JsonObject modelContents);
}
