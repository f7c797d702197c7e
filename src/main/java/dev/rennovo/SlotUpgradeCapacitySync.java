package dev.rennovo;

// Brings an open storage menu to the capacity of its installed slot upgrade. Implemented by the
// menu mixin; it stays outside the mixin package, whose classes may not be referenced directly.
public interface SlotUpgradeCapacitySync {
	/**
	 * The rennovo$ prefix keeps this mixin-added method apart from the menu's own names.
	 */
	void rennovo$syncCapacity();
}
