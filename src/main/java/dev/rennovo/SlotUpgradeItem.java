package dev.rennovo;

import dev.rennovo.mixin.ItemMaxCountAccessor;

import net.minecraft.class_1799;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeSlotChangeResult;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;

/**
 * An upgrade that multiplies a storage's slots. One may be installed at a time, and it leaves only
 * when the slots it would take away are empty. The rules give the same answer on either side, so
 * the client predicts what the server decides.
 */
public class SlotUpgradeItem extends UpgradeItemBase {
	private final double inventorySlotMultiplier;

	public SlotUpgradeItem(double inventorySlotMultiplier) {
		this.inventorySlotMultiplier = inventorySlotMultiplier;
		((ItemMaxCountAccessor) this).rennovo$setMaxCount(1);
	}

	public double getInventorySlotMultiplier() {
		return inventorySlotMultiplier;
	}

	@Override
	public UpgradeSlotChangeResult canAddUpgradeTo(IStorageWrapper storageWrapper, class_1799 upgradeStack, boolean firstLevel, boolean isClientSide) {
		// Allowed only while no slot upgrade of any tier is installed, so two never stack their
		// multipliers.
		return new UpgradeSlotChangeResult(SlotUpgradeUtil.installedSlotUpgrade(storageWrapper) == null);
	}

	@Override
	public UpgradeSlotChangeResult canRemoveUpgradeFrom(IStorageWrapper storageWrapper, boolean isClientSide) {
		// Removal drops the storage back to its base, so every slot from the base up must be
		// empty. With iron on a 27 base, that is slots 27 to 40.
		return new UpgradeSlotChangeResult(slotsFreeFrom(storageWrapper, baseSlotCount(storageWrapper)));
	}

	@Override
	public UpgradeSlotChangeResult canSwapUpgradeFor(class_1799 upgradeStackToPut, int upgradeSlot, IStorageWrapper storageWrapper, boolean isClientSide) {
		// A stack that is not a slot upgrade counts as 1.0, so swapping to another kind of upgrade
		// follows the removal rule.
		double newMultiplier = upgradeStackToPut.method_7909() instanceof SlotUpgradeItem upgrade ? upgrade.getInventorySlotMultiplier() : 1.0D;
		// Example: base 27 swapped to iron gives ceil(40.5) = 41, so slots 41 and up must be
		// empty. A lower tier frees the slots it would take away.
		int newCapacity = (int) Math.ceil(baseSlotCount(storageWrapper) * newMultiplier);
		return new UpgradeSlotChangeResult(slotsFreeFrom(storageWrapper, newCapacity));
	}

	// The expected count is the base rounded up after the multiplier, so dividing and rounding
	// down gives the base back.
	private static int baseSlotCount(IStorageWrapper storageWrapper) {
		// Example: 41 / 1.5 = 27.33, cast to 27. A storage that is not a backpack gives 0, so
		// every slot is checked.
		return (int) (SlotUpgradeUtil.getExpectedStorageSlotCount(storageWrapper) / SlotUpgradeUtil.getInventorySlotMultiplier(storageWrapper));
	}

	private static boolean slotsFreeFrom(IStorageWrapper storageWrapper, int firstSlot) {
		// The handler's live count is read each time. A firstSlot at or past it returns true.
		for (int slot = firstSlot; slot < storageWrapper.getInventoryHandler().getSlotCount(); slot++) {
			if (!storageWrapper.getInventoryHandler().getSlotStack(slot).method_7960()) {
				return false;
			}
		}
		return true;
	}
}
