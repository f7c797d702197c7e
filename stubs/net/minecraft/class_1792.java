// Stand-in for Minecraft's Item: the max stack size in its final field, set in the constructor.
package net.minecraft;

public class class_1792 {
	// Assigned here rather than initialised with a constant, so javac does not inline it and the
	// accessor mixin can change it.
	private final int field_8013;

	public class_1792() {
		this.field_8013 = 64;
	}

	public int method_7882() {
		return field_8013;
	}
}
