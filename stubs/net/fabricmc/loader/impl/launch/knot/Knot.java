// Stand-in for Fabric Loader's Knot: a class loader that passes every game and mod class through Mixin, the mods' mixin configs and entrypoints, then the game main.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Knot extends ClassLoader {
	// Mixin and the libraries it and the tests share come from the parent, as does this launcher.
	private static final List<String> PARENT_PACKAGES = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
		"org.objectweb.asm.", "com.google.", "org.slf4j.", "org.junit.", "org.opentest4j.", "net.fabricmc.loader.impl.launch.");

	private static Knot loader;

	private Knot() {
		super(Knot.class.getClassLoader());
	}

	static Knot loader() {
		return loader;
	}

	// Mixin has one environment a JVM, so the mods are loaded once a JVM, for the first side asked for.
	public static synchronized void launch(String side, String gameMain, String[] args) throws Exception {
		if (loader == null) {
			loader = new Knot();
			loader.start(side);
		}
		call(Class.forName(gameMain, true, loader).getMethod("main", String[].class), null, (Object) args);
	}

	private void start(String side) throws Exception {
		System.setProperty("mixin.service", MixinServiceKnot.class.getName());
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.valueOf(side.toUpperCase(Locale.ROOT)));
		List<String> entrypoints = new ArrayList<>();
		for (URL url : Collections.list(getParent().getResources("fabric.mod.json"))) {
			try (InputStream in = url.openStream()) {
				JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
				if (mod.has("mixins")) {
					// Each mixin entry and entrypoint must be a plain string here. Fabric also
					// accepts objects (a mixin config with an environment, an entrypoint with an
					// adapter), and getAsString throws on those.
					mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
				}
				// Entrypoints are gathered mod by mod, main then the side's, so one mod's side
				// entrypoint can run before another mod's main. Fabric Loader runs every main
				// entrypoint first.
				for (String key : List.of("main", side)) {
					if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has(key)) {
						mod.getAsJsonObject("entrypoints").getAsJsonArray(key).forEach(entrypoint -> entrypoints.add(entrypoint.getAsString()));
					}
				}
			}
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		for (String entrypoint : entrypoints) {
			Class<?> type = Class.forName(entrypoint, true, this);
			call(type.getMethod("onInitialize"), type.getConstructor().newInstance());
		}
	}

	private static void call(Method method, Object target, Object... args) throws Exception {
		try {
			method.invoke(target, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Error error) {
				throw error;
			}
			throw (Exception) e.getCause();
		}
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> type = findLoadedClass(name);
			if (type == null) {
				byte[] bytes = PARENT_PACKAGES.stream().anyMatch(name::startsWith) ? null : classBytes(name);
				if (bytes == null) {
					return super.loadClass(name, resolve);
				}
				bytes = MixinServiceKnot.transformer().transformClassBytes(name, name, bytes);
				type = defineClass(name, bytes, 0, bytes.length);
			}
			if (resolve) {
				resolveClass(type);
			}
			return type;
		}
	}

	static byte[] classBytes(String name) throws ClassNotFoundException {
		try (InputStream in = Knot.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}
}
