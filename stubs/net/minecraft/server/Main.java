// Stand-in for Minecraft's dedicated server main: starts the server, fires server-started, and runs until stopped or the console ends.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Main {
	private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");

	private Main() {}

	public static void main(String[] args) throws IOException {
		MinecraftServer server = new MinecraftServer();
		LOGGER.info("Server started; type \"stop\" to stop it");
		ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		// Only the line stop does anything here; Minecraft's console runs every line as a command.
		while (server.method_3806() && (line = console.readLine()) != null) {
			if (line.trim().equals("stop")) {
				server.method_3747(false);
			}
		}
		LOGGER.info("Server stopped");
	}
}
