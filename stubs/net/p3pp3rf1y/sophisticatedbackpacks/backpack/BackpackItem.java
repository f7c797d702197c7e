// Stand-in for Sophisticated Backpacks' BackpackItem: a backpack with its storage and upgrade slot counts.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack;

import net.minecraft.class_1792;

public class BackpackItem extends class_1792 {
	private final int numberOfSlots;
	private final int numberOfUpgradeSlots;

	public BackpackItem(int numberOfSlots, int numberOfUpgradeSlots) {
		this.numberOfSlots = numberOfSlots;
		this.numberOfUpgradeSlots = numberOfUpgradeSlots;
	}

	public int getNumberOfSlots() {
		return numberOfSlots;
	}

	public int getNumberOfUpgradeSlots() {
		return numberOfUpgradeSlots;
	}
}
