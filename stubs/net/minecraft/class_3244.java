// Stand-in for Minecraft's ServerPlayNetworkHandler: there is no network here, so sends go nowhere.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
	public class_3244(MinecraftServer server, class_2535 connection, class_3222 player) {}

	public void method_14364(class_2596<?> packet) {}

	public void method_14369(class_2596<?> packet, class_7648 callbacks) {}
}
