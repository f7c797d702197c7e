// Stand-in for Minecraft's ServerPlayerEntity: a player with a network handler.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
	public class_3244 field_13987;

	public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
		super(world);
	}
}
