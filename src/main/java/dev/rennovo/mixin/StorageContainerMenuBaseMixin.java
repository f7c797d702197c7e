package dev.rennovo.mixin;

import dev.rennovo.SlotUpgradeCapacitySync;
import dev.rennovo.SlotUpgradeUtil;

import java.util.List;

import net.minecraft.class_1799;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps the menu's slot mapping and the storage handler sized to the upgraded capacity, on both
 * sides, without losing items.
 */
@Mixin(value = StorageContainerMenuBase.class)
public abstract class StorageContainerMenuBaseMixin implements SlotUpgradeCapacitySync {
	@Shadow(remap = false)
	protected IStorageWrapper storageWrapper;

	@Shadow(remap = false)
	public abstract int getInventorySlotsSize();

	@Shadow(remap = false)
	public abstract int getNumberOfUpgradeSlots();

	@Shadow(remap = false)
	public abstract int getUpgradeSlotsSize();

	@Invoker(value = "refreshAllSlots", remap = false)
	abstract void rennovo$invokeRefreshAllSlots();

	@Invoker(value = "onUpgradesChanged", remap = false)
	abstract void rennovo$invokeOnUpgradesChanged();

	/**
	 * Re-entrancy guard: refreshAllSlots and onUpgradesChanged are invoked from inside the sync,
	 * and onUpgradesChanged's tail injection would otherwise recurse.
	 */
	@Unique
	private boolean rennovo$syncingCapacity = false;

	@Inject(method = "onUpgradesChanged", at = @At("TAIL"), remap = false)
	private void rennovo$syncCapacityAfterUpgradeChange(CallbackInfo ci) {
		rennovo$syncCapacityInternal();
	}

	// Re-check the capacity before every content sync, so a capacity change that no listener
	// reported still resizes the open menu.
	@Inject(method = "sendContentUpdates", at = @At("HEAD"))
	private void rennovo$syncCapacityEveryTick(CallbackInfo ci) {
		rennovo$syncCapacityInternal();
	}

	@Inject(method = "updateSlotStacks", at = @At("HEAD"))
	private void rennovo$alignToServerLayoutBeforeFullSync(int revision, List<class_1799> stacks, class_1799 cursorStack, CallbackInfo ci) {
		// Resize to the storage slot count implied by the server's full sync before the stacks are
		// applied, so they land at the right indices.
		if (rennovo$syncingCapacity) {
			return;
		}
		if (stacks == null) {
			return;
		}

		// A non-positive count means the sizes cannot be matched to a layout, so the stacks are
		// applied unchanged.
		int serverStorageSlots = SlotUpgradeUtil.serverImpliedStorageSlots(stacks.size(), getNumberOfUpgradeSlots());
		if (serverStorageSlots <= 0) {
			return;
		}

		// Make sure the client wrapper's slot count is already correct before we expand the menu.
		rennovo$syncCapacityInternal();

		rennovo$syncingCapacity = true;
		try {
			InventoryHandler handler = storageWrapper.getInventoryHandler();
			if (handler.getSlotCount() != serverStorageSlots) {
				// changeSlots takes a signed delta, so this grows or shrinks the handler to
				// exactly the server count.
				handler.changeSlots(serverStorageSlots - handler.getSlotCount());
			}

			// The player inventory follows the storage slots in the menu; the remainder is the
			// storage count.
			if (getInventorySlotsSize() - SlotUpgradeUtil.PLAYER_SLOTS != serverStorageSlots) {
				rennovo$invokeRefreshAllSlots();
				rennovo$invokeOnUpgradesChanged();
			}
		} finally {
			rennovo$syncingCapacity = false;
		}
	}

	@Inject(method = "setStackInSlot", at = @At("HEAD"))
	private void rennovo$syncCapacityBeforeSlotSync(int slot, int revision, class_1799 stack, CallbackInfo ci) {
		// A slot index past the current storage, player and upgrade slots means the capacity
		// changed; sync first so the menu and handler agree before the update is applied.
		if (slot >= getInventorySlotsSize() + getUpgradeSlotsSize()) {
			rennovo$syncCapacityInternal();
		}
	}

	@Override
	public void rennovo$syncCapacity() {
		rennovo$syncCapacityInternal();
	}

	@Unique
	private void rennovo$syncCapacityInternal() {
		if (rennovo$syncingCapacity) {
			return;
		}

		int expectedStorageSlots = SlotUpgradeUtil.getExpectedStorageSlotCount(storageWrapper);
		// Zero or less is treated as unknown, leaving handler and menu untouched.
		if (expectedStorageSlots <= 0) {
			return;
		}

		// The menu holds the storage slots first, followed by the player inventory (36 slots)
		// and then the upgrade slots. Both the handler and the menu mapping must match the expected count.
		boolean handlerStale = storageWrapper.getInventoryHandler().getSlotCount() != expectedStorageSlots;
		boolean menuStale = getInventorySlotsSize() - SlotUpgradeUtil.PLAYER_SLOTS != expectedStorageSlots;
		if (!handlerStale && !menuStale) {
			return;
		}

		rennovo$syncingCapacity = true;
		try {
			// Reloading first may already bring the handler to the right size, so the forced
			// resize below is a fallback.
			if (handlerStale) {
				// Reload the inventory handler from the stored contents.
				storageWrapper.onContentsNbtUpdated();
			}

			// Rebuild menu mapping around the current handler.
			rennovo$invokeRefreshAllSlots();
			// Run inside the guard, so the tail injection on onUpgradesChanged returns at once
			// instead of syncing again.
			rennovo$invokeOnUpgradesChanged();

			InventoryHandler handler = storageWrapper.getInventoryHandler();

			// Only force the handler to the expected count when no items sit beyond it.
			if (handler.getSlotCount() != expectedStorageSlots) {
				// Shrinking over filled slots would drop their items, so a stale size is kept
				// until the tail empties; growing always passes since no slots exist past the end.
				if (rennovo$tailIsEmpty(handler, expectedStorageSlots)) {
					handler.changeSlots(expectedStorageSlots - handler.getSlotCount());
					rennovo$invokeRefreshAllSlots();
					rennovo$invokeOnUpgradesChanged();
				}
			}
		} finally {
			rennovo$syncingCapacity = false;
		}
	}

	@Unique
	private static boolean rennovo$tailIsEmpty(InventoryHandler handler, int fromSlot) {
		// Clamped at zero so a negative start still scans the whole handler.
		for (int slot = Math.max(0, fromSlot); slot < handler.getSlotCount(); slot++) {
			if (!handler.getSlotStack(slot).method_7960()) {
				return false;
			}
		}
		return true;
	}
}
