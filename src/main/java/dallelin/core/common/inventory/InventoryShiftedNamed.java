/*
 * Fixes the display name at construction, so a subclass has only the slot mapping and size left to
 * supply.
 */
package dallelin.core.common.inventory;

import net.minecraft.inventory.IInventory;
import net.minecraft.util.text.ITextComponent;

/**
 * An InventoryShifted whose name is given to the constructor.
 */
public abstract class InventoryShiftedNamed extends InventoryShifted
{
	private final ITextComponent name;

	public InventoryShiftedNamed(IInventory parent, ITextComponent name)
	{
		super(parent);
		this.name = name;
	}

	@Override
	public ITextComponent func_200200_C_()
	{
		// Returns the same component instance every time.
		return this.name;
	}
}
