// Stand-in for Minecraft's MinecraftServer: its overworld, recipes and registries, and whether it still runs.
package net.minecraft.server;

import net.minecraft.class_1863;
import net.minecraft.class_3218;
import net.minecraft.class_5455;

public class MinecraftServer {
	private final class_3218 overworld = new class_3218();
	private final class_1863 recipeManager = new class_1863();
	private final class_5455 registryManager = new class_5455();
	private volatile boolean running = true;

	public class_3218 method_30002() {
		return overworld;
	}

	public class_1863 method_3772() {
		return recipeManager;
	}

	public class_5455 method_30611() {
		return registryManager;
	}

	public boolean method_3806() {
		return running;
	}

	/**
	 * The flag is ignored here, while Minecraft waits for the server thread to finish when it is
	 * true.
	 */
	public void method_3747(boolean waitForShutdown) {
		running = false;
	}
}
