// Stand-in for Minecraft's RecipeManager: reads data/<namespace>/recipes/<path>.json from the classpath when asked; shaped crafting only.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_1863 {
	public Optional<? extends class_1860<?>> method_8130(class_2960 id) {
		String path = "data/" + id.method_12836() + "/recipes/" + id.method_12832() + ".json";
		// The file is read again on every call, while Minecraft loads all recipes once when data
		// is reloaded.
		try (InputStream in = class_1863.class.getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				return Optional.empty();
			}
			JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			// Any recipe type but shaped crafting gives empty here, unlike Minecraft, whose recipe
			// manager also holds shapeless, smelting and other recipe types.
			if (!"minecraft:crafting_shaped".equals(json.get("type").getAsString())) {
				return Optional.empty();
			}
			List<String> rows = new ArrayList<>();
			json.getAsJsonArray("pattern").forEach(row -> rows.add(row.getAsString()));
			JsonObject key = json.getAsJsonObject("key");
			List<class_1792> pattern = new ArrayList<>();
			for (String row : rows) {
				for (char symbol : row.toCharArray()) {
					pattern.add(symbol == ' ' ? null : item(key.getAsJsonObject(String.valueOf(symbol))));
				}
			}
			JsonObject result = json.getAsJsonObject("result");
			JsonElement count = result.get("count");
			class_1799 output = new class_1799(item(result), count == null ? 1 : count.getAsInt());
			return Optional.of(new class_1869(rows.get(0).length(), rows.size(), pattern, output));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static class_1792 item(JsonObject entry) {
		class_2960 id = new class_2960(entry.get("item").getAsString());
		class_1792 item = class_7923.field_41178.method_10223(id);
		if (item == null) {
			throw new IllegalArgumentException("Unknown item " + id);
		}
		return item;
	}
}
