// Stand-in for Sophisticated Core's UpgradeItemBase: an upgrade item whose rules allow by default.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeSlotChangeResult;

public class UpgradeItemBase extends class_1792 {
	/**
	 * All three checks allow here whatever their arguments, while the mod's upgrades can refuse a
	 * change.
	 */
	public UpgradeSlotChangeResult canAddUpgradeTo(IStorageWrapper storageWrapper, class_1799 upgradeStack, boolean firstLevel, boolean isClientSide) {
		return new UpgradeSlotChangeResult(true);
	}

	public UpgradeSlotChangeResult canRemoveUpgradeFrom(IStorageWrapper storageWrapper, boolean isClientSide) {
		return new UpgradeSlotChangeResult(true);
	}

	public UpgradeSlotChangeResult canSwapUpgradeFor(class_1799 upgradeStackToPut, int upgradeSlot, IStorageWrapper storageWrapper, boolean isClientSide) {
		return new UpgradeSlotChangeResult(true);
	}
}
