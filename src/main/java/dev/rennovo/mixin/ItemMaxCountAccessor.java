package dev.rennovo.mixin;

import net.minecraft.class_1792;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

// Exposes a setter for the item's "maxCount" field so its maximum stack size can be changed.
@Mixin(value = class_1792.class)
public interface ItemMaxCountAccessor {
	/**
	 * Mutable strips the final modifier so the generated setter can write a field that is
	 * otherwise only set in the constructor.
	 */
	@Mutable
	@Accessor("maxCount")
	void rennovo$setMaxCount(int maxCount);
}
