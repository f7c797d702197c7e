// Stand-in for Sophisticated Backpacks' BackpackContainer: the menu of a backpack found through its context.
package net.p3pp3rf1y.sophisticatedbackpacks.common.gui;

import net.minecraft.class_1657;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

public class BackpackContainer extends StorageContainerMenuBase<IBackpackWrapper> {
	public BackpackContainer(int syncId, class_1657 player, BackpackContext context) {
		super(syncId, player, context.getBackpackWrapper(player));
	}
}
