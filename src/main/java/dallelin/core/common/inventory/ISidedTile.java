/*
 * Links a tile to the side roles that SidedContainer reads and writes. The container calls
 * onSidesChanged only after setIndex reports a real change.
 */
package dallelin.core.common.inventory;

/**
 * A tile whose sides have automation roles, configured through a SidedContainer.
 */
public interface ISidedTile
{
	SidedWrapper getSidedWrapper();

	/**
	 * Called on the server after a side changed; the tile updates its capabilities and syncs.
	 */
	void onSidesChanged();
}
