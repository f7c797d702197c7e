// Stand-in for Minecraft's PlayerInventory: 36 slots, the hotbar first.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 implements class_1263 {
	private final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));

	@Override
	public class_1799 method_5438(int slot) {
		return field_7547.get(slot);
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		field_7547.set(slot, stack);
	}

	/**
	 * Minecraft's version also clears armour and offhand slots.
	 */
	public void method_5448() {
		Collections.fill(field_7547, class_1799.field_8037);
	}
}
