// Stand-in for Sophisticated Core's StorageScreenBase: the screen of a storage menu, as tall as the menu's rows.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

public class StorageScreenBase<S extends StorageContainerMenuBase<?>> extends class_465<S> {
	public StorageScreenBase(S menu, class_1661 playerInventory, class_2561 title) {
		super(menu, playerInventory, title);
	}

	// The storage rows sit above the player's inventory, 18 pixels each.
	@Override
	protected void method_25426() {
		field_2779 = 114 + field_2797.getNumberOfRows() * 18;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
	}
}
