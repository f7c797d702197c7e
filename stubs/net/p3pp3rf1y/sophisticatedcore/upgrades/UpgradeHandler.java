// Stand-in for Sophisticated Core's UpgradeHandler: the installed upgrade stacks, stored like the inventory.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1799;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;

public class UpgradeHandler extends InventoryHandler {
	public UpgradeHandler(List<class_1799> stacks, Consumer<List<class_1799>> onChange) {
		super(stacks, onChange);
	}

	public class_1799 getStackInSlot(int slot) {
		return getSlotStack(slot);
	}

	public void setStackInSlot(int slot, class_1799 stack) {
		setSlotStack(slot, stack);
	}
}
