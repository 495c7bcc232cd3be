// Stand-in for Forge 36 (key of a model data entry)
package net.minecraftforge.client.model.data;

public class ModelProperty<T>
{
}
