/*
 * Shared keys for storing an NBT compound, a block state and nested model data in Forge model
 * data; the code that stores a value and the code that reads it must use these same instances.
 */
package dallelin.core.client.model.data;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.client.model.data.IModelData;
import net.minecraftforge.client.model.data.ModelProperty;

public class ModelProperties
{
	public static final ModelProperty<CompoundNBT> NBTProperty = new ModelProperty<>();
	public static final ModelProperty<BlockState> BlockStateProperty = new ModelProperty<>();
	public static final ModelProperty<IModelData> IModelDataProperty = new ModelProperty<>();
}
