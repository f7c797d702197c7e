package dev.rennovo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContainer;
import net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContext;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;

import org.junit.jupiter.api.Test;

// Both run in one JVM on the client side, where the client mixin applies too. Each opens a
// regular backpack (27 slots, 3 rows), then writes a golden upgrade (x2) into its upgrade handler
// directly, which leaves the open menu at the old layout.
class ClientSideTest {
	@Test
	void renderLaysOutTheScreenAgainOnceTheCapacityChanges() throws Exception {
		// Each test runs its main through Knot, so its classes load with the mixins applied.
		Knot.launch("client", CapacityChangeOnRender.class.getName(), new String[0]);
	}

	@Test
	void slotUpdatePastTheMenuEndRealignsFirst() throws Exception {
		Knot.launch("client", SlotUpdatePastTheMenuEnd.class.getName(), new String[0]);
	}

	static BackpackContainer openBackpack() {
		class_1657 player = new class_1657(new class_1937(true));
		// The backpack goes in player slot 0, the index the context below is given.
		player.method_31548().method_5447(0, new class_1799(net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.BACKPACK));
		return new BackpackContainer(0, player, new BackpackContext.Item("main", "", 0, true));
	}

	static void installGoldenUpgradeBehindTheMenu(BackpackContainer menu) {
		// This writes straight to the handler, past the menu's click path, so nothing resizes the
		// menu yet.
		menu.getStorageWrapper().getUpgradeHandler().setStackInSlot(0, new class_1799(ModItems.GOLDEN_SLOT_UPGRADE));
	}

	public static final class CapacityChangeOnRender {
		public static void main(String[] args) {
			BackpackContainer menu = openBackpack();
			List<Integer> layouts = new ArrayList<>();
			// The override records the height each time init lays the screen out, so the test can
			// count layouts.
			StorageScreenBase<BackpackContainer> screen = new StorageScreenBase<>(menu, null, null) {
				@Override
				protected void method_25426() {
					super.method_25426();
					layouts.add(field_2779);
				}
			};
			// Init gives the first layout for 3 rows: 114 + 54 = 168.
			screen.method_25423(new class_310(), 320, 240);
			// A render before any change must not lay the screen out again.
			screen.method_25394(new class_332(), 0, 0, 0);
			installGoldenUpgradeBehindTheMenu(menu);

			// The first render after the change must grow the menu to 27 * 2 = 54 and lay out
			// once.
			screen.method_25394(new class_332(), 0, 0, 0);
			assertEquals(54, menu.getNumberOfStorageInventorySlots());
			assertEquals(54, menu.getStorageWrapper().getInventoryHandler().getSlotCount());
			// A further render must not add a third layout.
			screen.method_25394(new class_332(), 0, 0, 0);
			// Laid out once on opening (3 rows) and once more for the 6 rows of the new capacity.
			assertEquals(List.of(114 + 3 * 18, 114 + 6 * 18), layouts);
		}
	}

	public static final class SlotUpdatePastTheMenuEnd {
		public static void main(String[] args) {
			BackpackContainer menu = openBackpack();
			installGoldenUpgradeBehindTheMenu(menu);
			// In the server's layout of 54 storage slots, index 83 is the player's hotbar slot 2; the
			// stale menu ends at 27 + 36 + 1 = 64.
			menu.method_7619(83, 1, new class_1799(class_1802.field_8687, 1));

			// The update past the end must first grow the menu to the server's layout instead of
			// failing on index 83.
			assertEquals(54, menu.getNumberOfStorageInventorySlots());
			assertEquals(54, menu.getStorageWrapper().getInventoryHandler().getSlotCount());
			// Slot 83 exists only after realigning, and it must hold the stack that was sent.
			assertTrue(menu.field_7761.get(83).method_7677().method_31574(class_1802.field_8687));
		}
	}
}
