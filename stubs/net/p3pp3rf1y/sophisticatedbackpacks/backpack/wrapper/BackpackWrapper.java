// Stand-in for Sophisticated Backpacks' BackpackWrapper: a backpack stack's storage, built from what the stack stores and stored back on every change.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

public class BackpackWrapper implements IBackpackWrapper {
	private final class_1799 backpack;
	private InventoryHandler inventoryHandler;
	private UpgradeHandler upgradeHandler;

	public BackpackWrapper(class_1799 backpack) {
		this.backpack = backpack;
	}

	@Override
	public int getNumberOfInventorySlots() {
		if (!(backpack.method_7909() instanceof BackpackItem item)) {
			return 0;
		}
		if (backpack.getData("inventorySlots") == null) {
			backpack.setData("inventorySlots", item.getNumberOfSlots());
		}
		return (Integer) backpack.getData("inventorySlots");
	}

	@Override
	public InventoryHandler getInventoryHandler() {
		if (inventoryHandler == null) {
			List<class_1799> stored = load("inventory");
			int slots = getNumberOfInventorySlots();
			// A stored item past the slot count keeps its slot, so a rebuild never drops it.
			for (int slot = slots; slot < stored.size(); slot++) {
				if (!stored.get(slot).method_7960()) {
					slots = slot + 1;
				}
			}
			inventoryHandler = new InventoryHandler(sized(stored, slots), stacks -> store("inventory", stacks));
		}
		return inventoryHandler;
	}

	@Override
	public UpgradeHandler getUpgradeHandler() {
		if (upgradeHandler == null) {
			int slots = backpack.method_7909() instanceof BackpackItem item ? item.getNumberOfUpgradeSlots() : 0;
			upgradeHandler = new UpgradeHandler(sized(load("upgrades"), slots), stacks -> store("upgrades", stacks));
		}
		return upgradeHandler;
	}

	@Override
	public void onContentsNbtUpdated() {
		inventoryHandler = null;
		upgradeHandler = null;
	}

	private List<class_1799> load(String key) {
		List<class_1799> stacks = new ArrayList<>();
		if (backpack.getData(key) instanceof List<?> stored) {
			stored.forEach(stack -> stacks.add(((class_1799) stack).method_7972()));
		}
		return stacks;
	}

	private void store(String key, List<class_1799> stacks) {
		backpack.setData(key, stacks.stream().map(class_1799::method_7972).toList());
	}

	private static List<class_1799> sized(List<class_1799> stacks, int size) {
		List<class_1799> sized = new ArrayList<>(stacks.subList(0, Math.min(size, stacks.size())));
		while (sized.size() < size) {
			sized.add(class_1799.field_8037);
		}
		return sized;
	}
}
