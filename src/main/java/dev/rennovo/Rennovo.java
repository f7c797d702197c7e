package dev.rennovo;

import dev.rennovo.selftest.RuntimeSelfTest;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

public class Rennovo implements ModInitializer {
	public static final String MOD_ID = "rennovo";

	@Override
	public void onInitialize() {
		ModItems.register();
		// The self-test stops the server when it ends, so it only runs when asked for with
		// -Drennovo.selftest=true.
		ServerLifecycleEvents.SERVER_STARTED.register(server -> {
			// Boolean.getBoolean reads a system property. If it is absent, or anything but "true"
			// in any case, the self-test stays off.
			if (Boolean.getBoolean("rennovo.selftest")) {
				RuntimeSelfTest.run(server);
			}
		});
	}
}
