// Stand-in for Minecraft's ClientConnection: a type only, as there is no network here.
package net.minecraft;

public class class_2535 {
	public class_2535(class_2598 side) {}
}
