/*
 * Each frame first asks the menu, through the capacity-sync interface, to reconcile its storage
 * slots, then folds its storage slot count and columns times rows into one integer signature. The
 * signature kept from the last frame decides whether the layout moved, and only a change after the
 * first recorded frame re-initializes the screen at its current size.
 */
package dev.rennovo.mixin.client;

import dev.rennovo.SlotUpgradeCapacitySync;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Syncs the menu's capacity on every render and re-initializes the screen when the storage
// layout changes, so the rows shown match the new capacity right away.
@Mixin(value = StorageScreenBase.class)
public abstract class StorageScreenBaseMixin extends class_465<StorageContainerMenuBase<?>> {
	/**
	 * -1 means no signature has been recorded yet.
	 */
	@Unique
	private int rennovo$lastLayoutSignature = -1;

	protected StorageScreenBaseMixin(StorageContainerMenuBase<?> handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title);
	}

	@Inject(method = "render", at = @At("HEAD"))
	private void rennovo$refreshLayoutOnCapacityChange(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		((SlotUpgradeCapacitySync) field_2797).rennovo$syncCapacity();
		StorageContainerMenuBase<?> container = field_2797;
		// Example: 27 slots, 0 columns taken and 3 rows give 27; growing to 54 slots gives 54,
		// which differs and triggers a rebuild.
		int signature = container.getNumberOfStorageInventorySlots() + container.getColumnsTaken() * container.getNumberOfRows();
		if (rennovo$lastLayoutSignature == signature) {
			return;
		}
		boolean firstObservation = rennovo$lastLayoutSignature == -1;
		rennovo$lastLayoutSignature = signature;
		// The first frame only records the signature, since the screen was just built for that
		// layout.
		if (!firstObservation) {
			method_25410(field_22787, field_22789, field_22790);
		}
	}
}
