package dev.rennovo;

import net.minecraft.class_1799;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public final class SlotUpgradeUtil {
	// A full sync lists the storage slots, then the player's 27 main and 9 hotbar slots, then the
	// upgrade slots.
	public static final int PLAYER_SLOTS = 36;

	private SlotUpgradeUtil() {}

	/** The multiplier of the slot upgrade installed in the wrapper, 1.0 when there is none. */
	public static double getInventorySlotMultiplier(IStorageWrapper wrapper) {
		SlotUpgradeItem upgrade = installedSlotUpgrade(wrapper);
		return upgrade == null ? 1.0D : upgrade.getInventorySlotMultiplier();
	}

	/**
	 * The storage slot count the wrapper's handler should have now, with the upgrade applied;
	 * zero when it cannot be known, as for a storage that is not a backpack.
	 */
	public static int getExpectedStorageSlotCount(IStorageWrapper wrapper) {
		// BackpackWrapperMixin scales this count by the installed upgrade.
		return wrapper instanceof IBackpackWrapper backpack ? backpack.getNumberOfInventorySlots() : 0;
	}

	public static int serverImpliedStorageSlots(int stacks, int upgradeSlots) {
		// Example: 54 + 36 + 1 = 91 stacks with one upgrade slot gives 54. The result is negative
		// when stacks is fewer than 36 plus the upgrade slots.
		return stacks - PLAYER_SLOTS - upgradeSlots;
	}

	static SlotUpgradeItem installedSlotUpgrade(IStorageWrapper wrapper) {
		// The upgrade handler is read on every call; nothing is cached, so callers see a change at
		// once.
		for (int slot = 0; slot < wrapper.getUpgradeHandler().getSlotCount(); slot++) {
			class_1799 stack = wrapper.getUpgradeHandler().getStackInSlot(slot);
			// The first non-empty slot upgrade wins. Null means none is installed, and callers
			// test for it.
			if (stack.method_7909() instanceof SlotUpgradeItem upgrade && !stack.method_7960()) {
				return upgrade;
			}
		}
		return null;
	}
}
