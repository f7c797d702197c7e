// Stand-in for Minecraft's ScreenHandler: slots, the cursor stack, PICKUP clicks and the sync calls a client receives.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
	public final List<class_1735> field_7761 = new ArrayList<>();
	private class_1799 cursor = class_1799.field_8037;

	protected class_1703(class_3917<?> type, int syncId) {}

	public abstract boolean method_7597(class_1657 player);

	public abstract class_1799 method_7601(class_1657 player, int slot);

	public class_1799 method_34255() {
		return cursor;
	}

	public void method_34254(class_1799 stack) {
		cursor = stack;
	}

	/**
	 * The button is ignored, so a right click acts like a left one, whereas Minecraft's right
	 * click takes half a stack or places one item.
	 */
	public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
		if (actionType != class_1713.field_7790 || slotIndex < 0 || slotIndex >= field_7761.size()) {
			return;
		}
		class_1735 slot = field_7761.get(slotIndex);
		class_1799 inSlot = slot.method_7677();
		if (inSlot.method_7960()) {
			if (!cursor.method_7960() && slot.method_7680(cursor)) {
				slot.method_7673(cursor);
				cursor = class_1799.field_8037;
			}
		} else if (slot.method_7674(player)) {
			if (cursor.method_7960()) {
				cursor = inSlot;
				slot.method_7673(class_1799.field_8037);
			} else if (cursor.method_31574(inSlot.method_7909())) {
				int moved = Math.min(cursor.method_7947(), inSlot.method_7914() - inSlot.method_7947());
				if (moved > 0 && slot.method_7680(cursor)) {
					class_1799 merged = inSlot.method_7972();
					merged.method_7939(inSlot.method_7947() + moved);
					cursor.method_7939(cursor.method_7947() - moved);
					slot.method_7673(merged);
				}
			} else if (slot.method_7680(cursor)) {
				class_1799 placed = cursor;
				cursor = inSlot;
				slot.method_7673(placed);
			}
		}
	}

	public void method_7610(int revision, List<class_1799> stacks, class_1799 cursorStack) {
		for (int i = 0; i < stacks.size(); i++) {
			field_7761.get(i).method_7673(stacks.get(i));
		}
		cursor = cursorStack;
	}

	public void method_7619(int slot, int revision, class_1799 stack) {
		field_7761.get(slot).method_7673(stack);
	}

	/**
	 * Empty here, whereas Minecraft's sends changed slots to the client.
	 */
	public void method_7623() {}
}
