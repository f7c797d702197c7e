// Stand-in for Minecraft's ItemStack: an item, a count and a small store of data (numbers and lists of stacks).
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.IntStream;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null, 0);

	private final class_1792 item;
	private int count;
	private final Map<String, Object> data = new TreeMap<>();

	public class_1799(class_1792 item) {
		this(item, 1);
	}

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
	}

	/**
	 * An empty stack gives null here, where Minecraft's gives the air item.
	 */
	public class_1792 method_7909() {
		return item;
	}

	public boolean method_7960() {
		return item == null || count <= 0;
	}

	public int method_7914() {
		return item == null ? 64 : item.method_7882();
	}

	/**
	 * An empty stack matches nothing here, whereas Minecraft's empty stack counts as air.
	 */
	public boolean method_31574(class_1792 other) {
		return !method_7960() && item == other;
	}

	public int method_7947() {
		return method_7960() ? 0 : count;
	}

	public void method_7939(int count) {
		this.count = count;
	}

	public Object getData(String key) {
		return data.get(key);
	}

	public void setData(String key, Object value) {
		data.put(key, value);
	}

	public class_1799 method_7972() {
		class_1799 copy = new class_1799(item, count);
		data.forEach((key, value) -> copy.data.put(key, copyOf(value)));
		return copy;
	}

	public static boolean method_7973(class_1799 first, class_1799 second) {
		return first.method_7960() ? second.method_7960()
			: first.item == second.item && first.count == second.count && same(first.data, second.data);
	}

	private static Object copyOf(Object value) {
		if (value instanceof List<?> list) {
			return list.stream().map(class_1799::copyOf).toList();
		}
		return value instanceof class_1799 stack ? stack.method_7972() : value;
	}

	private static boolean same(Object first, Object second) {
		if (first instanceof class_1799 a && second instanceof class_1799 b) {
			return method_7973(a, b);
		}
		if (first instanceof Map<?, ?> a && second instanceof Map<?, ?> b) {
			return a.keySet().equals(b.keySet()) && a.keySet().stream().allMatch(key -> same(a.get(key), b.get(key)));
		}
		if (first instanceof List<?> a && second instanceof List<?> b) {
			return a.size() == b.size() && IntStream.range(0, a.size()).allMatch(i -> same(a.get(i), b.get(i)));
		}
		return Objects.equals(first, second);
	}
}
