/*
 * Creates the four slot upgrade items, multiplying storage slots by 1.5, 2, 4 and 8, and registers
 * each under the mod's id with its own path through class_2378.method_10230 into
 * class_7923.field_41178. The instances exist from class load, and register() runs once from the
 * mod initializer.
 */
package dev.rennovo;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModItems {
	public static final SlotUpgradeItem IRON_SLOT_UPGRADE = new SlotUpgradeItem(1.5D);
	public static final SlotUpgradeItem GOLDEN_SLOT_UPGRADE = new SlotUpgradeItem(2.0D);
	public static final SlotUpgradeItem DIAMOND_SLOT_UPGRADE = new SlotUpgradeItem(4.0D);
	public static final SlotUpgradeItem NETHERITE_SLOT_UPGRADE = new SlotUpgradeItem(8.0D);

	private ModItems() {}

	static void register() {
		register("iron_slot_upgrade", IRON_SLOT_UPGRADE);
		register("golden_slot_upgrade", GOLDEN_SLOT_UPGRADE);
		register("diamond_slot_upgrade", DIAMOND_SLOT_UPGRADE);
		register("netherite_slot_upgrade", NETHERITE_SLOT_UPGRADE);
	}

	private static void register(String path, SlotUpgradeItem item) {
		class_2378.method_10230(class_7923.field_41178, new class_2960(Rennovo.MOD_ID, path), item);
	}
}
