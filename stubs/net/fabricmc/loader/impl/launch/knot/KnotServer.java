// Stand-in for Fabric Loader's dedicated server launcher: loads the mods, then runs Minecraft's server main.
package net.fabricmc.loader.impl.launch.knot;

public final class KnotServer {
	private KnotServer() {}

	public static void main(String[] args) throws Exception {
		Knot.launch("server", "net.minecraft.server.Main", args);
	}
}
