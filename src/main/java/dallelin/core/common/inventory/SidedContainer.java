/*
 * Routes side configuration through the ordinary slot-click path. Six reserved negative ids each
 * name a face, and the mouse-button value is the new role. On the server the role is written into
 * the tile's SidedWrapper, and the tile is notified only on a real change. All other ids take the
 * normal click handling.
 */
package dallelin.core.common.inventory;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;

/**
 * A container for a tile with per-side automation roles. The screen changes a side with a slot
 * click on SIDE_SLOT - face carrying the role as the mouse button; the server applies it to an
 * ISidedTile.
 */
public abstract class SidedContainer<T> extends Container
{
	/**
	 * The six ids from -100 down to -105 are reserved for faces.
	 */
	public static final int SIDE_SLOT = -100;

	private final T tile;

	protected SidedContainer(ContainerType<?> type, int id, T tile)
	{
		super(type, id);
		this.tile = tile;
	}

	public T getTile()
	{
		return this.tile;
	}

	/**
	 * The tile's side roles, or null when the tile has none.
	 */
	public SidedWrapper getSidedWrapper()
	{
		// A tile that is not an ISidedTile gives null, which makes side clicks do nothing.
		return this.tile instanceof ISidedTile ? ((ISidedTile) this.tile).getSidedWrapper() : null;
	}

	@Override
	public ItemStack func_184996_a(int slotId, int dragType, ClickType clickType, PlayerEntity player)
	{
		// Only ids -100 to -105 are side clicks. Anything else, including other negative ids, goes
		// to the normal handling.
		if (slotId > SIDE_SLOT || slotId < SIDE_SLOT - 5) return super.func_184996_a(slotId, dragType, clickType, player);

		// Only the server changes the side; clients see it through the tile's sync.
		SidedWrapper sides = this.getSidedWrapper();
		// The face index is SIDE_SLOT - slotId, so -100 gives 0 and -105 gives 5 for
		// Direction.func_82600_a. The tile hook runs only when setIndex returns true.
		if (sides != null && !player.field_70170_p.field_72995_K && sides.setIndex(Direction.func_82600_a(SIDE_SLOT - slotId), dragType)) ((ISidedTile) this.tile).onSidesChanged();
		// A side click never moves items, so the empty stack is returned.
		return ItemStack.field_190927_a;
	}
}
