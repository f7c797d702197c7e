/*
 * Runs in-process checks of the four slot-upgrade items against a live server and logs one PASS or
 * FAIL line per check, then a summary. run drives four groups in a fixed order: registry lookups,
 * crafting recipes, capacity and restriction rules on a bare backpack wrapper, and a full click
 * flow through a real backpack container held by a synthetic player. Every group reports into one
 * shared Result, so a single failure list covers the whole run. An exception in any group stops
 * the remaining groups but is still counted as a failure before the summary is logged.
 */
package dev.rennovo.selftest;

import com.mojang.authlib.GameProfile;

import dev.rennovo.SlotUpgradeItem;
import dev.rennovo.SlotUpgradeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1715;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1860;
import net.minecraft.class_1869;
import net.minecraft.class_1937;
import net.minecraft.class_2535;
import net.minecraft.class_2596;
import net.minecraft.class_2598;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7648;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.common.BackpackWrapperLookup;
import net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContainer;
import net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContext;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeSlotChangeResult;
import net.p3pp3rf1y.sophisticatedcore.util.NBTHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static test code and cannot be instantiated; everything starts from run.
 */
public final class RuntimeSelfTest {
	/**
	 * All output goes through this logger with the [SB-SLOT-TEST] tag so PASS, FAIL and summary
	 * lines can be filtered from other server logs.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger("rennovo-selftest");

	/**
	 * Minimal handler subclass whose two overrides return constants; it exists only as the owner
	 * of the 3x3 grid that match builds.
	 */
	private static final class DummyHandler extends class_1703 {
		DummyHandler() {
			super(null, 0);
		}

		@Override
		public boolean method_7597(class_1657 player) {
			return false;
		}

		@Override
		public class_1799 method_7601(class_1657 player, int slot) {
			return class_1799.field_8037;
		}
	}

	private RuntimeSelfTest() {}

	/**
	 * Shared tally for one run: passes are only counted, while failures keep their check names so
	 * the summary can list them.
	 */
	private static class Result {
		int passed;
		final List<String> failures = new ArrayList<>();

		/**
		 * Logs each check immediately, so the per-check lines appear in execution order even if a
		 * later group throws.
		 */
		void check(boolean condition, String name) {
			if (condition) {
				passed++;
				LOGGER.info("[SB-SLOT-TEST] PASS {}", name);
			} else {
				failures.add(name);
				LOGGER.error("[SB-SLOT-TEST] FAIL {}", name);
			}
		}
	}

	/**
	 * Order matters only for reporting; each group builds its own state, except that the click
	 * flow and recipe checks both read the server's overworld via method_30002.
	 */
	public static void run(MinecraftServer server) {
		Result r = new Result();
		try {
			testRegistration(r);
			testRecipes(server, r);
			testCapacityAndRestrictions(r);
			testContainerClickFlow(server, r);
		} catch (Throwable t) {
			LOGGER.error("[SB-SLOT-TEST] EXCEPTION", t);
			r.failures.add("unexpected exception: " + t);
		}
		if (r.failures.isEmpty()) {
			LOGGER.info("[SB-SLOT-TEST] ALL {} TESTS PASSED", r.passed);
		} else {
			LOGGER.error("[SB-SLOT-TEST] {} TESTS FAILED: {}", r.failures.size(), String.join(", ", r.failures));
		}
		// Called after the summary on both the passing and failing path, and after any caught
		// exception.
		server.method_3747(false);
	}

	/**
	 * Both send overrides have empty bodies, so any packet the container code tries to send to
	 * this player is dropped rather than written to the connection.
	 */
	private static class FakeNetworkHandler extends class_3244 {
		FakeNetworkHandler(MinecraftServer server, class_3222 player) {
			super(server, new class_2535(class_2598.field_11941), player);
		}

		@Override
		public void method_14364(class_2596<?> packet) {}

		@Override
		public void method_14369(class_2596<?> packet, class_7648 callbacks) {}
	}

	private static void testContainerClickFlow(MinecraftServer server, Result r) {
		class_3218 world = server.method_30002();
		// A fresh random UUID per run keeps this player distinct from any real profile on the
		// server.
		class_3222 player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "SlotUpgradeTestPlayer"));
		// The handler is attached before any container is created for the player, so container
		// code that sends packets finds one in place.
		player.field_13987 = new FakeNetworkHandler(server, player);

		// Each row is name, backpack item, upgrade item; the casts below depend on that column
		// order and types.
		Object[][] cases = {
			{"t1-in-regular", ModItems.BACKPACK, dev.rennovo.ModItems.IRON_SLOT_UPGRADE},
			{"t1-in-netherite", ModItems.NETHERITE_BACKPACK, dev.rennovo.ModItems.IRON_SLOT_UPGRADE},
			{"t2-in-regular", ModItems.BACKPACK, dev.rennovo.ModItems.GOLDEN_SLOT_UPGRADE},
			{"t3-in-regular", ModItems.BACKPACK, dev.rennovo.ModItems.DIAMOND_SLOT_UPGRADE},
			{"t4-in-netherite", ModItems.NETHERITE_BACKPACK, dev.rennovo.ModItems.NETHERITE_SLOT_UPGRADE}
		};

		for (Object[] testCase : cases) {
			String name = (String) testCase[0];
			BackpackItem backpack = (BackpackItem) testCase[1];
			SlotUpgradeItem upgrade = (SlotUpgradeItem) testCase[2];

			// Each case starts from a reset player inventory and puts the backpack in slot 0,
			// which is the slot index the context on the next line points at.
			player.method_31548().method_5448();
			player.method_31548().method_5447(0, new class_1799(backpack));
			BackpackContext context = new BackpackContext.Item("main", "", 0, true);
			BackpackContainer container = new BackpackContainer(0, player, context);
			player.field_7512 = container;
			IBackpackWrapper wrapper = container.getStorageWrapper();
			int baseSlots = wrapper.getInventoryHandler().getSlotCount();
			// Expected storage rounds up, e.g. a hypothetical 27 base slots at x1.5 gives
			// ceil(40.5) = 41.
			int expected = (int) Math.ceil(baseSlots * upgrade.getInventorySlotMultiplier());

			// Only up to nine slots are seeded, each with three of one item, and itemsIntact later
			// checks exactly those slots for that item and count.
			for (int s = 0; s < Math.min(baseSlots, 9); s++) {
				wrapper.getInventoryHandler().setSlotStack(s, new class_1799(class_1802.field_8477, 3));
			}

			// Placing the upgrade on the cursor and left-clicking the first upgrade slot models a
			// player dropping it in; the following checks require both the handler and the menu to
			// be resized, and the menu size to equal storage plus 36 player slots.
			container.method_34254(new class_1799(upgrade));
			container.method_7593(container.getFirstUpgradeSlot(), 0, class_1713.field_7790, player);
			r.check(container.method_34255().method_7960(), name + ": insert click clears cursor");
			r.check(wrapper.getUpgradeHandler().getStackInSlot(0).method_31574(upgrade), name + ": upgrade installed after click");
			r.check(wrapper.getInventoryHandler().getSlotCount() == expected, name + ": handler has " + expected + " slots after click");
			r.check(container.getNumberOfStorageInventorySlots() == expected, name + ": menu has " + expected + " slots after click");
			r.check(container.getInventorySlotsSize() - 36 == expected, name + ": menu player inventory is consistent");
			r.check(itemsIntact(wrapper, Math.min(baseSlots, 9)), name + ": items preserved after insert");

			// Clicking the same slot again with an empty cursor should pick the upgrade up and
			// shrink both handler and menu back to the base count.
			container.method_7593(container.getFirstUpgradeSlot(), 0, class_1713.field_7790, player);
			r.check(container.method_34255().method_31574(upgrade), name + ": take-out click yields upgrade on cursor");
			r.check(wrapper.getInventoryHandler().getSlotCount() == baseSlots, name + ": handler back to base size after take-out");
			r.check(container.getNumberOfStorageInventorySlots() == baseSlots, name + ": menu back to base size after take-out");
			r.check(itemsIntact(wrapper, Math.min(baseSlots, 9)), name + ": items preserved after take-out");

			// Menu slots run storage first, then 27 main player slots, then the hotbar, so this is
			// hotbar position 1; with 27 storage slots it is 27 + 27 + 1 = 55, matching the player
			// inventory slot 1 checked below.
			int hotbarMenuIndex = container.getInventorySlotsSize() - 36 + 27 + 1;
			container.method_7593(hotbarMenuIndex, 0, class_1713.field_7790, player);
			r.check(container.method_34255().method_7960(), name + ": deposit click clears cursor");
			r.check(player.method_31548().method_5438(1).method_31574(upgrade), name + ": upgrade deposited into player inventory");

			// Re-inserting from a fresh cursor stack leaves the upgrade installed for the tier,
			// swap and sync steps that follow.
			container.method_34254(new class_1799(upgrade));
			container.method_7593(container.getFirstUpgradeSlot(), 0, class_1713.field_7790, player);
			r.check(wrapper.getUpgradeHandler().getStackInSlot(0).method_31574(upgrade), name + ": re-insert works");

			int upgradeSlotCount = wrapper.getUpgradeHandler().getSlotCount();
			// Only backpacks with two or more upgrade slots can test the one-tier rule; the second
			// item is diamond when the installed tier is iron, otherwise iron, so it always
			// differs from the installed one.
			if (upgradeSlotCount > 1) {
				SlotUpgradeItem other = upgrade == dev.rennovo.ModItems.IRON_SLOT_UPGRADE ? dev.rennovo.ModItems.DIAMOND_SLOT_UPGRADE : dev.rennovo.ModItems.IRON_SLOT_UPGRADE;
				container.method_34254(new class_1799(other));
				container.method_7593(container.getFirstUpgradeSlot() + 1, 0, class_1713.field_7790, player);
				r.check(container.method_34255().method_31574(other), name + ": second tier stays on cursor");
				r.check(wrapper.getUpgradeHandler().getStackInSlot(0).method_31574(upgrade) && wrapper.getUpgradeHandler().getStackInSlot(1).method_7960(),
						name + ": second tier rejected, first unchanged");
				// The rejected item is discarded from the cursor so the next click starts with
				// nothing carried.
				container.method_34254(class_1799.field_8037);
			}

			// The last slot of the upgraded capacity is only an extra slot when it lies past the
			// base count; if rounding left no extra slot, the blocked-removal check is skipped.
			int fillSlot = expected - 1;
			if (fillSlot >= baseSlots) {
				wrapper.getInventoryHandler().setSlotStack(fillSlot, new class_1799(class_1802.field_8687, 1));
				container.method_7593(container.getFirstUpgradeSlot(), 0, class_1713.field_7790, player);
				r.check(container.method_34255().method_7960(), name + ": blocked removal keeps cursor empty");
				r.check(wrapper.getUpgradeHandler().getStackInSlot(0).method_31574(upgrade), name + ": blocked removal keeps upgrade in slot");
				// The blocking item is removed again so later swaps are not affected by it.
				wrapper.getInventoryHandler().setSlotStack(fillSlot, class_1799.field_8037);
			}

			// Swap via cursor: the old tier lands on the cursor and the menu must jump to the new
			// tier's capacity immediately.
			int expectedAfterSwap = (int) Math.ceil(baseSlots * dev.rennovo.ModItems.NETHERITE_SLOT_UPGRADE.getInventorySlotMultiplier());
			// For the t4 case the new and old tier are the same item, so the check still expects
			// netherite on the cursor after the swap.
			container.method_34254(new class_1799(dev.rennovo.ModItems.NETHERITE_SLOT_UPGRADE));
			container.method_7593(container.getFirstUpgradeSlot(), 0, class_1713.field_7790, player);
			r.check(container.method_34255().method_31574(upgrade), name + ": swap puts old tier on cursor");
			r.check(wrapper.getUpgradeHandler().getStackInSlot(0).method_31574(dev.rennovo.ModItems.NETHERITE_SLOT_UPGRADE), name + ": swap installs new tier");
			r.check(wrapper.getInventoryHandler().getSlotCount() == expectedAfterSwap, name + ": swap handler immediately at " + expectedAfterSwap + " slots");
			r.check(container.getInventorySlotsSize() - 36 == expectedAfterSwap, name + ": swap menu immediately at " + expectedAfterSwap + " slots");
			r.check(container.getNumberOfStorageInventorySlots() == expectedAfterSwap, name + ": swap storage slot count immediately consistent");

			// Idempotence: a following tick must not change anything.
			container.method_7623();
			r.check(container.getInventorySlotsSize() - 36 == expectedAfterSwap
					&& wrapper.getInventoryHandler().getSlotCount() == expectedAfterSwap, name + ": swap stays consistent after tick (idempotent heal)");
			r.check(itemsIntact(wrapper, Math.min(baseSlots, 9)), name + ": items preserved through swap");
			r.check(wrapper.getUpgradeHandler().getStackInSlot(0).method_31574(dev.rennovo.ModItems.NETHERITE_SLOT_UPGRADE),
					name + ": upgrade survives swap heal");

			// Downgrade swap (T4 -> T1) while the biggest tier's last slot holds an item: blocked, the
			// cursor item, the installed upgrade and the capacity all stay.
			int blockedSlot = expectedAfterSwap - 1;
			// Same guard as the fill slot above: only a slot beyond the base count can hold an
			// item that the smaller tier lacks.
			if (blockedSlot >= baseSlots) {
				wrapper.getInventoryHandler().setSlotStack(blockedSlot, new class_1799(class_1802.field_8687, 1));
				container.method_34254(new class_1799(dev.rennovo.ModItems.IRON_SLOT_UPGRADE));
				container.method_7593(container.getFirstUpgradeSlot(), 0, class_1713.field_7790, player);
				r.check(container.method_34255().method_31574(dev.rennovo.ModItems.IRON_SLOT_UPGRADE), name + ": blocked downgrade swap keeps cursor item");
				r.check(wrapper.getUpgradeHandler().getStackInSlot(0).method_31574(dev.rennovo.ModItems.NETHERITE_SLOT_UPGRADE),
						name + ": blocked downgrade swap keeps installed upgrade");
				r.check(wrapper.getInventoryHandler().getSlotCount() == expectedAfterSwap, name + ": blocked downgrade swap keeps capacity");
				// Clearing the blocker here is what lets the allowed downgrade swap below succeed.
				wrapper.getInventoryHandler().setSlotStack(blockedSlot, class_1799.field_8037);
			}

			// Downgrade swap (T4 -> T1) with everything fitting: after a tick capacity and menu match
			// the new tier's multiplier.
			container.method_34254(new class_1799(dev.rennovo.ModItems.IRON_SLOT_UPGRADE));
			container.method_7593(container.getFirstUpgradeSlot(), 0, class_1713.field_7790, player);
			container.method_7623();
			// The expected size is computed from a literal 1.5 rather than the iron item's
			// multiplier, so this check also pins the iron tier's value.
			r.check(wrapper.getInventoryHandler().getSlotCount() == (int) Math.ceil(baseSlots * 1.5), name + ": allowed downgrade swap heals to x1.5 capacity");
			r.check(container.getInventorySlotsSize() - 36 == (int) Math.ceil(baseSlots * 1.5), name + ": allowed downgrade swap heals menu too");
			r.check(itemsIntact(wrapper, Math.min(baseSlots, 9)), name + ": items preserved through downgrade swap");

			// Stale-menu realignment: install the biggest tier without resizing the menu, then deliver a
			// content sync in the server's layout and verify the menu and handler follow it.
			int x8Storage = (int) Math.ceil(baseSlots * 8d);
			// The helper must recover storage from a total laid out as storage + 36 player slots +
			// upgrade slots; e.g. 27 base slots and one upgrade slot give 216 + 36 + 1 = 253,
			// which should map back to 216.
			r.check(SlotUpgradeUtil.serverImpliedStorageSlots(x8Storage + 36 + upgradeSlotCount, upgradeSlotCount) == x8Storage, name + ": server-implied storage math");

			// Writing the upgrade directly into the handler bypasses the click path, so the menu
			// keeps its previous layout; the next check asserts that staleness before the sync
			// arrives.
			wrapper.getUpgradeHandler().setStackInSlot(0, new class_1799(dev.rennovo.ModItems.NETHERITE_SLOT_UPGRADE));
			r.check(container.getInventorySlotsSize() - 36 != x8Storage, name + ": menu is stale before the sync arrives");

			// The list is built in the same order the helper expects: storage stacks (current
			// handler contents, then empty padding up to the x8 size), 36 empty player slots, then
			// the installed upgrades.
			List<class_1799> serverList = new ArrayList<>();
			int handlerSlots = wrapper.getInventoryHandler().getSlotCount();
			for (int s = 0; s < x8Storage; s++) {
				serverList.add(s < handlerSlots ? wrapper.getInventoryHandler().getSlotStack(s).method_7972() : class_1799.field_8037);
			}
			for (int s = 0; s < 36; s++) {
				serverList.add(class_1799.field_8037);
			}
			for (int s = 0; s < upgradeSlotCount; s++) {
				serverList.add(wrapper.getUpgradeHandler().getStackInSlot(s).method_7972());
			}
			// The list is applied as a whole-menu content update with an empty carried stack, and
			// the checks then require the menu, handler and storage count to have adopted the
			// list's layout.
			container.method_7610(1, serverList, class_1799.field_8037);
			r.check(container.getInventorySlotsSize() - 36 == x8Storage, name + ": stale menu realigned to server layout (" + x8Storage + " slots)");
			r.check(wrapper.getInventoryHandler().getSlotCount() == x8Storage, name + ": stale handler realigned to server layout");
			r.check(container.getNumberOfStorageInventorySlots() == x8Storage, name + ": stale storage count realigned to server layout");

			// Realignment must be stable across ticks.
			container.method_7623();
			r.check(container.getInventorySlotsSize() - 36 == x8Storage, name + ": realigned menu stays stable across ticks");
			r.check(wrapper.getUpgradeHandler().getStackInSlot(0).method_31574(dev.rennovo.ModItems.NETHERITE_SLOT_UPGRADE),
					name + ": upgrade survives the stale-layout sync");

			// Pointing the open-menu field back at field_7498 models the close half of close +
			// open before a new container is built.
			player.field_7512 = player.field_7498;

			// Reopening the backpack (close + open, same backpack item) must produce a menu that is
			// consistent with the handler.
			BackpackContainer reopened = new BackpackContainer(0, player, context);
			player.field_7512 = reopened;
			r.check(reopened.getNumberOfStorageInventorySlots() == reopened.getStorageWrapper().getInventoryHandler().getSlotCount(), name + ": reopened menu matches handler size");
			r.check(reopened.getInventorySlotsSize() - 36 == reopened.getStorageWrapper().getInventoryHandler().getSlotCount(), name + ": reopened menu layout is consistent");
			player.field_7512 = player.field_7498;
		}
	}

	/**
	 * Returns false at the first slot whose stack is not three of the seeded item; slotsToCheck
	 * must not exceed the handler's slot count.
	 */
	private static boolean itemsIntact(IBackpackWrapper wrapper, int slotsToCheck) {
		for (int s = 0; s < slotsToCheck; s++) {
			class_1799 stack = wrapper.getInventoryHandler().getSlotStack(s);
			if (!stack.method_31574(class_1802.field_8477) || stack.method_7947() != 3) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Identity comparison with == requires the registry to hand back the very instances held in
	 * the mod's item fields, not merely equal items.
	 */
	private static void testRegistration(Result r) {
		class_1792 iron = class_7923.field_41178.method_10223(rennovoId("iron_slot_upgrade"));
		class_1792 golden = class_7923.field_41178.method_10223(rennovoId("golden_slot_upgrade"));
		class_1792 diamond = class_7923.field_41178.method_10223(rennovoId("diamond_slot_upgrade"));
		class_1792 netherite = class_7923.field_41178.method_10223(rennovoId("netherite_slot_upgrade"));
		r.check(iron == dev.rennovo.ModItems.IRON_SLOT_UPGRADE, "item registration: iron_slot_upgrade");
		r.check(golden == dev.rennovo.ModItems.GOLDEN_SLOT_UPGRADE, "item registration: golden_slot_upgrade");
		r.check(diamond == dev.rennovo.ModItems.DIAMOND_SLOT_UPGRADE, "item registration: diamond_slot_upgrade");
		r.check(netherite == dev.rennovo.ModItems.NETHERITE_SLOT_UPGRADE, "item registration: netherite_slot_upgrade");
		// Each stack's method_7914 must return exactly 1 for the non-stackable checks to pass.
		r.check(new class_1799(iron).method_7914() == 1, "iron slot upgrade is non-stackable");
		r.check(new class_1799(golden).method_7914() == 1, "golden slot upgrade is non-stackable");
		r.check(new class_1799(diamond).method_7914() == 1, "diamond slot upgrade is non-stackable");
		r.check(new class_1799(netherite).method_7914() == 1, "netherite slot upgrade is non-stackable");
	}

	private static class_2960 rennovoId(String path) {
		return new class_2960("rennovo", path);
	}

	/**
	 * Grids are given row by row, three items per row, with the centre element at index 4 holding
	 * the previous tier or the upgrade base.
	 */
	private static void testRecipes(MinecraftServer server, Result r) {
		class_1937 world = server.method_30002();
		r.check(match(server, world,
			grid(class_1802.field_8773, class_1802.field_8712, class_1802.field_8773,
				class_1802.field_8773, sbUpgradeBase(), class_1802.field_8773,
				class_1802.field_8773, class_1802.field_8773, class_1802.field_8773), dev.rennovo.ModItems.IRON_SLOT_UPGRADE),
			"recipe: iron slot upgrade (8 iron blocks + dragon head + upgrade base)");
		r.check(match(server, world,
			grid(class_1802.field_8494, class_1802.field_8494, class_1802.field_8494,
				class_1802.field_8494, dev.rennovo.ModItems.IRON_SLOT_UPGRADE, class_1802.field_8494,
				class_1802.field_8494, class_1802.field_8494, class_1802.field_8494), dev.rennovo.ModItems.GOLDEN_SLOT_UPGRADE),
			"recipe: golden slot upgrade (8 gold blocks + iron slot upgrade)");
		r.check(match(server, world,
			grid(class_1802.field_8603, class_1802.field_8603, class_1802.field_8603,
				class_1802.field_8603, dev.rennovo.ModItems.GOLDEN_SLOT_UPGRADE, class_1802.field_8603,
				class_1802.field_8603, class_1802.field_8603, class_1802.field_8603), dev.rennovo.ModItems.DIAMOND_SLOT_UPGRADE),
			"recipe: diamond slot upgrade (8 diamond blocks + golden slot upgrade)");
		r.check(match(server, world,
			grid(class_1802.field_8797, class_1802.field_27071, class_1802.field_8773,
				class_1802.field_8494, dev.rennovo.ModItems.DIAMOND_SLOT_UPGRADE, class_1802.field_8055,
				class_1802.field_8733, class_1802.field_8833, class_1802.field_22018), dev.rennovo.ModItems.NETHERITE_SLOT_UPGRADE),
			"recipe: netherite slot upgrade (exact layout)");
		// The previous tier is required in the centre; the raw upgrade base must not match.
		r.check(!match(server, world,
			grid(class_1802.field_8797, class_1802.field_27071, class_1802.field_8773,
				class_1802.field_8494, sbUpgradeBase(), class_1802.field_8055,
				class_1802.field_8733, class_1802.field_8833, class_1802.field_22018), dev.rennovo.ModItems.NETHERITE_SLOT_UPGRADE),
			"recipe: netherite slot upgrade rejected from raw template");
		r.check(!match(server, world,
			grid(class_1802.field_8494, class_1802.field_8494, class_1802.field_8494,
				class_1802.field_8494, sbUpgradeBase(), class_1802.field_8494,
				class_1802.field_8494, class_1802.field_8494, class_1802.field_8494), dev.rennovo.ModItems.GOLDEN_SLOT_UPGRADE),
			"recipe: golden slot upgrade rejected from raw template");
	}

	private static class_1792 sbUpgradeBase() {
		return ModItems.UPGRADE_BASE;
	}

	/**
	 * Varargs wrapper so each call site reads as a 3x3 layout; match indexes exactly nine entries,
	 * so a shorter array throws.
	 */
	private static class_1792[] grid(class_1792... items) {
		return items;
	}

	/**
	 * The recipe id is chosen from the expected output, and any item other than iron, golden or
	 * diamond falls through to the netherite id. A missing recipe or one that is not shaped gives
	 * false, as does an output that differs from a fresh stack of the expected item; only then is
	 * the grid filled slot by slot, index i from grid[i], and tested against the recipe.
	 */
	private static boolean match(MinecraftServer server, class_1937 world, class_1792[] grid, class_1792 expectedOutput) {
		class_1860<?> recipe = server.method_3772().method_8130(rennovoId(expectedOutput == dev.rennovo.ModItems.IRON_SLOT_UPGRADE ? "iron_slot_upgrade"
			: expectedOutput == dev.rennovo.ModItems.GOLDEN_SLOT_UPGRADE ? "golden_slot_upgrade"
			: expectedOutput == dev.rennovo.ModItems.DIAMOND_SLOT_UPGRADE ? "diamond_slot_upgrade" : "netherite_slot_upgrade")).orElse(null);
		if (recipe instanceof class_1869 shaped) {
			if (!class_1799.method_7973(shaped.method_8110(server.method_30611()), new class_1799(expectedOutput))) {
				return false;
			}
			class_1715 inv = new class_1715(new DummyHandler(), 3, 3);
			for (int i = 0; i < 9; i++) {
				inv.method_5447(i, new class_1799(grid[i]));
			}
			return shaped.method_17728(inv, world);
		}
		return false;
	}

	/**
	 * Works on a bare backpack stack with no menu, so every upgrade change is made directly on the
	 * handler and followed by onContentsNbtUpdated for the wrapper to re-read it.
	 */
	private static void testCapacityAndRestrictions(Result r) {
		class_1799 backpack = new class_1799(ModItems.BACKPACK);
		IBackpackWrapper wrapper = BackpackWrapperLookup.get(backpack).orElse(null);
		r.check(wrapper != null, "wrapper lookup returns backpack wrapper");
		// Without a wrapper nothing below can run; the failed lookup check above is the only
		// record of this group.
		if (wrapper == null) {
			return;
		}

		int baseSlots = wrapper.getInventoryHandler().getSlotCount();
		int baseUpgradeSlots = wrapper.getUpgradeHandler().getSlotCount();
		r.check(baseSlots > 0, "base backpack has inventory slots (" + baseSlots + ")");

		// Fill every base slot so capacity changes have stakes.
		for (int i = 0; i < baseSlots; i++) {
			wrapper.getInventoryHandler().setSlotStack(i, new class_1799(class_1802.field_8477, 3));
		}

		wrapper.getUpgradeHandler().setStackInSlot(0, new class_1799(dev.rennovo.ModItems.IRON_SLOT_UPGRADE));
		wrapper.onContentsNbtUpdated();

		// Tier restrictions.
		UpgradeSlotChangeResult otherTier = dev.rennovo.ModItems.GOLDEN_SLOT_UPGRADE.canAddUpgradeTo(wrapper, new class_1799(dev.rennovo.ModItems.GOLDEN_SLOT_UPGRADE), true, false);
		r.check(!otherTier.isSuccessful(), "restriction: golden rejected while iron installed");
		UpgradeSlotChangeResult sameTier = dev.rennovo.ModItems.IRON_SLOT_UPGRADE.canAddUpgradeTo(wrapper, new class_1799(dev.rennovo.ModItems.IRON_SLOT_UPGRADE), true, false);
		r.check(!sameTier.isSuccessful(), "restriction: second iron rejected");
		UpgradeSlotChangeResult unrelated = ModItems.STACK_UPGRADE_TIER_1.canAddUpgradeTo(wrapper, new class_1799(ModItems.STACK_UPGRADE_TIER_1), true, false);
		r.check(unrelated.isSuccessful(), "restriction: unrelated stack upgrade still allowed");

		// Capacity must actually change, contents must survive, and NBT must stay untouched on every tier.
		for (Tier tier : tiers()) {
			wrapper.getUpgradeHandler().setStackInSlot(0, new class_1799(tier.item));
			wrapper.onContentsNbtUpdated();
			int expected = (int) Math.ceil(baseSlots * tier.multiplier);
			int actual = wrapper.getInventoryHandler().getSlotCount();
			r.check(actual == expected, "capacity: x" + tier.multiplier + " gives " + expected + " slots (got " + actual + ")");
			r.check(wrapper.getUpgradeHandler().getSlotCount() == baseUpgradeSlots, "capacity: x" + tier.multiplier + " keeps upgrade slot count");
			r.check(contentsPreserved(wrapper, baseSlots), "contents: preserved with x" + tier.multiplier);
			// The stored inventorySlots value must stay at the base count for every tier, so the
			// larger capacity is derived from the upgrade rather than written back; a missing key
			// reads as -1 and fails.
			r.check(NBTHelper.getInt(backpack, "inventorySlots").orElse(-1) == baseSlots,
				"persistence: base inventorySlots NBT untouched by x" + tier.multiplier);

			// Simulate reload: capacity and contents must survive.
			wrapper.onContentsNbtUpdated();
			r.check(wrapper.getInventoryHandler().getSlotCount() == expected, "persistence: reload keeps x" + tier.multiplier + " capacity");
			r.check(contentsPreserved(wrapper, baseSlots), "persistence: reload keeps contents with x" + tier.multiplier);
		}

		// Strict removal: fill an extra slot, removal must be blocked, then allowed once it is empty.
		wrapper.getUpgradeHandler().setStackInSlot(0, new class_1799(dev.rennovo.ModItems.DIAMOND_SLOT_UPGRADE));
		wrapper.onContentsNbtUpdated();
		int diamondCount = wrapper.getInventoryHandler().getSlotCount();
		// baseSlots is the index of the first slot that exists only because of the upgrade.
		int firstExtra = baseSlots;
		wrapper.getInventoryHandler().setSlotStack(firstExtra, new class_1799(class_1802.field_8687, 1));
		UpgradeSlotChangeResult blocked = dev.rennovo.ModItems.DIAMOND_SLOT_UPGRADE.canRemoveUpgradeFrom(wrapper, false);
		r.check(!blocked.isSuccessful(), "removal: blocked while extra slot occupied");
		// The final argument is the client flag; each rule is checked with both values so client
		// prediction agrees with the server.
		UpgradeSlotChangeResult blockedClient = dev.rennovo.ModItems.DIAMOND_SLOT_UPGRADE.canRemoveUpgradeFrom(wrapper, true);
		r.check(!blockedClient.isSuccessful(), "removal: blocked on client side too (prediction symmetry)");

		// Swapping the upgrade for a non-upgrade item is blocked on both sides while an extra slot holds items.
		UpgradeSlotChangeResult blockedSwapOtherServer = dev.rennovo.ModItems.DIAMOND_SLOT_UPGRADE.canSwapUpgradeFor(new class_1799(class_1802.field_8477), 0, wrapper, false);
		r.check(!blockedSwapOtherServer.isSuccessful(), "removal via non-upgrade swap: blocked on server");
		UpgradeSlotChangeResult blockedSwapOtherClient = dev.rennovo.ModItems.DIAMOND_SLOT_UPGRADE.canSwapUpgradeFor(new class_1799(class_1802.field_8477), 0, wrapper, true);
		r.check(!blockedSwapOtherClient.isSuccessful(), "removal via non-upgrade swap: blocked on client too");
		// A downgrade swap is allowed while the contents fit the smaller tier.
		UpgradeSlotChangeResult downgradeSwapAllowed = dev.rennovo.ModItems.DIAMOND_SLOT_UPGRADE.canSwapUpgradeFor(new class_1799(dev.rennovo.ModItems.IRON_SLOT_UPGRADE), 0, wrapper, false);
		r.check(downgradeSwapAllowed.isSuccessful(), "downgrade swap allowed while contents fit");
		// An item in slot 45 must block the same downgrade swap on both sides.
		wrapper.getInventoryHandler().setSlotStack(45, new class_1799(class_1802.field_8687, 1));
		UpgradeSlotChangeResult blockedSwapServer = dev.rennovo.ModItems.DIAMOND_SLOT_UPGRADE.canSwapUpgradeFor(new class_1799(dev.rennovo.ModItems.IRON_SLOT_UPGRADE), 0, wrapper, false);
		r.check(!blockedSwapServer.isSuccessful(), "downgrade swap: blocked on server");
		UpgradeSlotChangeResult blockedSwapClient = dev.rennovo.ModItems.DIAMOND_SLOT_UPGRADE.canSwapUpgradeFor(new class_1799(dev.rennovo.ModItems.IRON_SLOT_UPGRADE), 0, wrapper, true);
		r.check(!blockedSwapClient.isSuccessful(), "downgrade swap: blocked on client too");
		// Slot 45 is emptied before the first extra slot, leaving no extra slot occupied when
		// removal is checked again.
		wrapper.getInventoryHandler().setSlotStack(45, class_1799.field_8037);

		wrapper.getInventoryHandler().setSlotStack(firstExtra, class_1799.field_8037);
		UpgradeSlotChangeResult allowed = dev.rennovo.ModItems.DIAMOND_SLOT_UPGRADE.canRemoveUpgradeFrom(wrapper, false);
		r.check(allowed.isSuccessful(), "removal: allowed once extra slots empty");
		// After the allowed check the upgrade is removed directly, and the capacity must drop back
		// to the base count without losing the seeded stacks.
		wrapper.getUpgradeHandler().setStackInSlot(0, class_1799.field_8037);
		wrapper.onContentsNbtUpdated();
		r.check(wrapper.getInventoryHandler().getSlotCount() == baseSlots, "removal: capacity returns to base");
		r.check(contentsPreserved(wrapper, baseSlots), "contents: preserved after removal");
		r.check(diamondCount > baseSlots, "sanity: diamond capacity was larger than base");
	}

	/**
	 * Same test as itemsIntact, applied to every base slot that testCapacityAndRestrictions
	 * filled.
	 */
	private static boolean contentsPreserved(IBackpackWrapper wrapper, int baseSlots) {
		for (int i = 0; i < baseSlots; i++) {
			class_1799 stack = wrapper.getInventoryHandler().getSlotStack(i);
			if (!stack.method_31574(class_1802.field_8477) || stack.method_7947() != 3) {
				return false;
			}
		}
		return true;
	}

	/**
	 * These multipliers are the expected values the capacity loop compares against, independent of
	 * what each item reports; order runs smallest to largest.
	 */
	private static Tier[] tiers() {
		return new Tier[] {
			new Tier(dev.rennovo.ModItems.IRON_SLOT_UPGRADE, 1.5),
			new Tier(dev.rennovo.ModItems.GOLDEN_SLOT_UPGRADE, 2),
			new Tier(dev.rennovo.ModItems.DIAMOND_SLOT_UPGRADE, 4),
			new Tier(dev.rennovo.ModItems.NETHERITE_SLOT_UPGRADE, 8)
		};
	}

	private record Tier(SlotUpgradeItem item, double multiplier) {}
}
