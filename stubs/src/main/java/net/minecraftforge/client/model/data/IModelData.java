// Stand-in for Forge 36 (extra data a tile hands its baked model)
package net.minecraftforge.client.model.data;

public interface IModelData
{
	boolean hasProperty(ModelProperty<?> prop);

	<T> T getData(ModelProperty<T> prop);
}
