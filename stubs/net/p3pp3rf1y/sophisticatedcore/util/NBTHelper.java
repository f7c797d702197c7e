// Stand-in for Sophisticated Core's NBTHelper: reads a number stored on a stack.
package net.p3pp3rf1y.sophisticatedcore.util;

import java.util.Optional;

import net.minecraft.class_1799;

public final class NBTHelper {
	private NBTHelper() {}

	public static Optional<Integer> getInt(class_1799 stack, String key) {
		return stack.getData(key) instanceof Integer value ? Optional.of(value) : Optional.empty();
	}
}
