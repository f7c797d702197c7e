// Stand-in for Sophisticated Backpacks' BackpackContext: where an opened backpack is found.
package net.p3pp3rf1y.sophisticatedbackpacks.common.gui;

import net.minecraft.class_1657;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;

public abstract class BackpackContext {
	public abstract IBackpackWrapper getBackpackWrapper(class_1657 player);

	public static class Item extends BackpackContext {
		private final int backpackSlotIndex;

		public Item(String handlerName, String identifier, int backpackSlotIndex, boolean openedFromInventory) {
			this.backpackSlotIndex = backpackSlotIndex;
		}

		// A slot that holds no backpack gives a storage with no slots.
		@Override
		public IBackpackWrapper getBackpackWrapper(class_1657 player) {
			return new BackpackWrapper(player.method_31548().method_5438(backpackSlotIndex));
		}
	}
}
