// Stand-in for Sophisticated Backpacks' ModItems: the backpacks and upgrades the mod works with.
package net.p3pp3rf1y.sophisticatedbackpacks.init;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;

/**
 * Only these four items are registered here, while the mod registers many more backpacks and
 * upgrades.
 */
public final class ModItems {
	public static final BackpackItem BACKPACK = register("backpack", new BackpackItem(27, 1));
	public static final BackpackItem NETHERITE_BACKPACK = register("netherite_backpack", new BackpackItem(120, 7));
	public static final class_1792 UPGRADE_BASE = register("upgrade_base", new class_1792());
	public static final UpgradeItemBase STACK_UPGRADE_TIER_1 = register("stack_upgrade_tier_1", new UpgradeItemBase());

	private ModItems() {}

	private static <T extends class_1792> T register(String path, T item) {
		return class_2378.method_10230(class_7923.field_41178, new class_2960("sophisticatedbackpacks", path), item);
	}
}
