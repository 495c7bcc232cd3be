/*
 * Shared parent for the storage containers; it adds nothing but a common type and passes the
 * container type and window id on to Container.
 */
package dallelin.multistorage.common.inventory;

import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;

/**
 * Base for containers whose storage slots are Slots.SlotHideable; the screen places, scrolls and
 * hides them.
 */
public abstract class ContainerHideable extends Container
{
	protected ContainerHideable(ContainerType<?> type, int id)
	{
		super(type, id);
	}
}
