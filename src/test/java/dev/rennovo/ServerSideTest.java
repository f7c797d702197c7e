/*
 * Checks the server side in two ways. One test boots the dedicated server with the self-test on
 * and reads its verdict from stderr. The other pulls an iron slot upgrade out of a backpack's
 * upgrade handler directly, then checks that the item stored beyond the base slots stays.
 */
package dev.rennovo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.fabricmc.loader.impl.launch.knot.KnotServer;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContainer;
import net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContext;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;

import org.junit.jupiter.api.Test;

// Both run in one JVM on the server side; the launcher loads the mod once and each test runs its
// own main through it.
class ServerSideTest {
	@Test
	void selfTestPassesOnTheDedicatedServer() throws Exception {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// The self-test's lines are checked below, so stderr goes into the buffer for the whole
		// run.
		System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
		System.setIn(new ByteArrayInputStream(new byte[0]));
		// The SERVER_STARTED listener reads this property, so it must be set before the server
		// starts.
		System.setProperty("rennovo.selftest", "true");
		try {
			KnotServer.main(new String[0]);
		} finally {
			// Restored even if the launch throws, so the other test in this JVM is unaffected.
			System.setErr(err);
			System.clearProperty("rennovo.selftest");
		}
		String output = log.toString(StandardCharsets.UTF_8);
		// (?s) lets .* span lines, and the full log is the failure message.
		assertTrue(output.matches("(?s).*\\[SB-SLOT-TEST] ALL \\d+ TESTS PASSED.*"), output);
		assertFalse(output.contains("[SB-SLOT-TEST] FAIL") || output.contains("EXCEPTION"), output);
	}

	@Test
	void upgradeTakenOutBehindTheRulesKeepsTheItemPastTheBase() throws Exception {
		Knot.launch("server", UpgradeTakenOutBehindTheRules.class.getName(), new String[0]);
	}

	public static final class UpgradeTakenOutBehindTheRules {
		public static void main(String[] args) {
			MinecraftServer server = new MinecraftServer();
			class_3222 player = new class_3222(server, server.method_30002(), new GameProfile(UUID.randomUUID(), "Tester"));
			player.method_31548().method_5447(0, new class_1799(net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.BACKPACK));
			BackpackContainer menu = new BackpackContainer(0, player, new BackpackContext.Item("main", "", 0, true));
			menu.method_34254(new class_1799(ModItems.IRON_SLOT_UPGRADE));
			menu.method_7593(menu.getFirstUpgradeSlot(), 0, class_1713.field_7790, player);
			// Iron turns the 27 base slots into ceil(40.5) = 41, so index 30 exists only with the
			// upgrade.
			menu.getStorageWrapper().getInventoryHandler().setSlotStack(30, new class_1799(class_1802.field_8687, 1));

			// Writing straight into the handler skips canRemoveUpgradeFrom, which would refuse
			// here because slot 30 is not empty.
			menu.getStorageWrapper().getUpgradeHandler().setStackInSlot(0, class_1799.field_8037);
			menu.method_7623();

			InventoryHandler handler = menu.getStorageWrapper().getInventoryHandler();
			// This is neither the base 27 nor the upgraded 41: the storage keeps its slots up to
			// index 30, where the emerald is.
			assertEquals(31, handler.getSlotCount());
			assertTrue(handler.getSlotStack(30).method_31574(class_1802.field_8687));
			assertEquals(31, menu.getNumberOfStorageInventorySlots());
		}
	}
}
