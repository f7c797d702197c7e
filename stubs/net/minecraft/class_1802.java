// Stand-in for Minecraft's Items: the vanilla items the mod's recipes and checks use.
package net.minecraft;

public final class class_1802 {
	public static final class_1792 field_8773 = register("iron_block");
	public static final class_1792 field_8712 = register("dragon_head");
	public static final class_1792 field_8494 = register("gold_block");
	public static final class_1792 field_8603 = register("diamond_block");
	public static final class_1792 field_8797 = register("coal_block");
	public static final class_1792 field_27071 = register("copper_block");
	public static final class_1792 field_8055 = register("lapis_block");
	public static final class_1792 field_8733 = register("emerald_block");
	/**
	 * Stacks to 64 here, like every item in this stub, unlike Minecraft's elytra, which stacks to
	 * 1.
	 */
	public static final class_1792 field_8833 = register("elytra");
	public static final class_1792 field_22018 = register("netherite_block");
	public static final class_1792 field_8477 = register("diamond");
	public static final class_1792 field_8687 = register("emerald");

	private class_1802() {}

	private static class_1792 register(String path) {
		return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", path), new class_1792());
	}
}
