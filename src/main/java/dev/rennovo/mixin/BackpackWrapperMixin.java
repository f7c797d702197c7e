package dev.rennovo.mixin;

import dev.rennovo.SlotUpgradeUtil;

import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Scales the backpack's storage slot count (getNumberOfInventorySlots) by the slot upgrade
// multiplier, rounding up. Counts of zero or less and multipliers of 1 or less are left as they are.
@Mixin(value = BackpackWrapper.class)
public abstract class BackpackWrapperMixin {
	@Inject(method = "getNumberOfInventorySlots", at = @At("RETURN"), remap = false, cancellable = true)
	private void rennovo$applySlotUpgradeMultiplier(CallbackInfoReturnable<Integer> cir) {
		// Reads the value the original method computed; the multiplier is applied on top of it,
		// never to a value already replaced.
		int base = cir.getReturnValueI();
		if (base <= 0) {
			return;
		}
		double multiplier = SlotUpgradeUtil.getInventorySlotMultiplier((IStorageWrapper) (Object) this);
		if (multiplier > 1.0D) {
			// Ceil keeps any fractional gain, e.g. 27 slots times 1.5 is 40.5, returned as 41; the
			// cast truncates only an already whole value.
			cir.setReturnValue((int) Math.ceil(base * multiplier));
		}
	}
}
