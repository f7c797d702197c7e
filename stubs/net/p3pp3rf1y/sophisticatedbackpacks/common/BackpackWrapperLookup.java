// Stand-in for Sophisticated Backpacks' BackpackWrapperLookup: the storage of a backpack stack, nothing for any other.
package net.p3pp3rf1y.sophisticatedbackpacks.common;

import java.util.Optional;

import net.minecraft.class_1799;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;

public final class BackpackWrapperLookup {
	private BackpackWrapperLookup() {}

	public static Optional<IBackpackWrapper> get(class_1799 stack) {
		return stack.method_7909() instanceof BackpackItem ? Optional.of(new BackpackWrapper(stack)) : Optional.empty();
	}
}
