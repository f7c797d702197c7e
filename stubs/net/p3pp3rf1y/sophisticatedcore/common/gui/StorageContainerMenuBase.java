// Stand-in for Sophisticated Core's StorageContainerMenuBase: storage slots, the 27 main and 9 hotbar player slots, then upgrade slots that follow the upgrades' rules.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;

public abstract class StorageContainerMenuBase<S extends IStorageWrapper> extends class_1703 {
	private static final int PLAYER_SLOTS = 36;
	private static final int COLUMNS = 9;

	protected S storageWrapper;
	private final class_1657 player;
	private int storageSlots;

	// Both read the wrapper's current handlers, which a reload replaces.
	private final class_1263 storage = new class_1263() {
		@Override
		public class_1799 method_5438(int slot) {
			return storageWrapper.getInventoryHandler().getSlotStack(slot);
		}

		@Override
		public void method_5447(int slot, class_1799 stack) {
			storageWrapper.getInventoryHandler().setSlotStack(slot, stack);
		}
	};
	private final class_1263 upgrades = new class_1263() {
		@Override
		public class_1799 method_5438(int slot) {
			return storageWrapper.getUpgradeHandler().getStackInSlot(slot);
		}

		@Override
		public void method_5447(int slot, class_1799 stack) {
			storageWrapper.getUpgradeHandler().setStackInSlot(slot, stack);
			onUpgradesChanged();
		}
	};

	protected StorageContainerMenuBase(int syncId, class_1657 player, S storageWrapper) {
		super(null, syncId);
		this.player = player;
		this.storageWrapper = storageWrapper;
		refreshAllSlots();
	}

	public S getStorageWrapper() {
		return storageWrapper;
	}

	protected void refreshAllSlots() {
		field_7761.clear();
		storageSlots = storageWrapper.getInventoryHandler().getSlotCount();
		for (int slot = 0; slot < storageSlots; slot++) {
			field_7761.add(new class_1735(storage, slot));
		}
		// The main inventory (indices 9 to 35) comes before the hotbar (0 to 8).
		for (int slot = 0; slot < PLAYER_SLOTS; slot++) {
			field_7761.add(new class_1735(player.method_31548(), (slot + 9) % PLAYER_SLOTS));
		}
		for (int slot = 0; slot < getNumberOfUpgradeSlots(); slot++) {
			field_7761.add(upgradeSlot(slot));
		}
	}

	private class_1735 upgradeSlot(int index) {
		boolean clientSide = player.method_37908().field_9236;
		return new class_1735(upgrades, index) {
			// An empty slot asks the new upgrade whether it may go in; a filled one asks the
			// installed upgrade whether it may be swapped for the new one.
			@Override
			public boolean method_7680(class_1799 stack) {
				if (!(stack.method_7909() instanceof UpgradeItemBase upgrade)) {
					return false;
				}
				class_1799 installed = method_7677();
				return (installed.method_7960() ? upgrade.canAddUpgradeTo(storageWrapper, stack, true, clientSide)
					: ((UpgradeItemBase) installed.method_7909()).canSwapUpgradeFor(stack, index, storageWrapper, clientSide)).isSuccessful();
			}

			// With a stack on the cursor the click is a swap, which method_7680 judges.
			@Override
			public boolean method_7674(class_1657 clicker) {
				return !method_34255().method_7960()
					|| ((UpgradeItemBase) method_7677().method_7909()).canRemoveUpgradeFrom(storageWrapper, clientSide).isSuccessful();
			}
		};
	}

	// Runs after an upgrade slot changed through the menu; the stand-in has nothing of its own to refresh.
	protected void onUpgradesChanged() {}

	public int getNumberOfStorageInventorySlots() {
		return storageSlots;
	}

	public int getInventorySlotsSize() {
		return storageSlots + PLAYER_SLOTS;
	}

	public int getFirstUpgradeSlot() {
		return getInventorySlotsSize();
	}

	public int getNumberOfUpgradeSlots() {
		return storageWrapper.getUpgradeHandler().getSlotCount();
	}

	public int getUpgradeSlotsSize() {
		return field_7761.size() - getInventorySlotsSize();
	}

	public int getColumnsTaken() {
		return Math.min(COLUMNS, storageSlots);
	}

	public int getNumberOfRows() {
		return (storageSlots + COLUMNS - 1) / COLUMNS;
	}

	@Override
	public boolean method_7597(class_1657 clicker) {
		return true;
	}

	@Override
	public class_1799 method_7601(class_1657 clicker, int slot) {
		// Shift-click moves nothing here, whereas Sophisticated Core's menu moves the stack
		// between storage and player.
		return class_1799.field_8037;
	}

	@Override
	public void method_7623() {
		super.method_7623();
	}

	@Override
	public void method_7610(int revision, List<class_1799> stacks, class_1799 cursorStack) {
		super.method_7610(revision, stacks, cursorStack);
	}

	@Override
	public void method_7619(int slot, int revision, class_1799 stack) {
		super.method_7619(slot, revision, stack);
	}
}
