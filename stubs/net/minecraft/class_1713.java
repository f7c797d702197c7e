// Stand-in for Minecraft's SlotActionType: the plain left or right click (PICKUP).
package net.minecraft;

public enum class_1713 {
	field_7790
}
