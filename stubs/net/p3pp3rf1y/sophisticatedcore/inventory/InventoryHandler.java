// Stand-in for Sophisticated Core's InventoryHandler: a storage's stacks, each change handed on to be stored.
package net.p3pp3rf1y.sophisticatedcore.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1799;

public class InventoryHandler {
	private final List<class_1799> stacks;
	private final Consumer<List<class_1799>> onChange;

	public InventoryHandler(List<class_1799> stacks, Consumer<List<class_1799>> onChange) {
		this.stacks = new ArrayList<>(stacks);
		this.onChange = onChange;
	}

	public int getSlotCount() {
		return stacks.size();
	}

	public class_1799 getSlotStack(int slot) {
		return stacks.get(slot);
	}

	public void setSlotStack(int slot, class_1799 stack) {
		stacks.set(slot, stack);
		onChange.accept(stacks);
	}

	public void changeSlots(int delta) {
		for (int i = 0; i < delta; i++) {
			stacks.add(class_1799.field_8037);
		}
		for (int i = 0; i > delta; i--) {
			stacks.remove(stacks.size() - 1);
		}
		onChange.accept(stacks);
	}
}
