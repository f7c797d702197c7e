// Stand-in for Minecraft's ShapedRecipe: a pattern of items (null for a blank) that must fill the grid, at any offset and mirrored or not.
package net.minecraft;

import java.util.List;

public class class_1869 implements class_1860<class_1715> {
	private final int width;
	private final int height;
	private final List<class_1792> pattern;
	private final class_1799 result;

	public class_1869(int width, int height, List<class_1792> pattern, class_1799 result) {
		this.width = width;
		this.height = height;
		this.pattern = pattern;
		this.result = result;
	}

	@Override
	public boolean method_17728(class_1715 grid, class_1937 world) {
		for (int x = 0; x <= grid.method_17398() - width; x++) {
			for (int y = 0; y <= grid.method_17397() - height; y++) {
				if (matches(grid, x, y, false) || matches(grid, x, y, true)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean matches(class_1715 grid, int offsetX, int offsetY, boolean mirrored) {
		for (int x = 0; x < grid.method_17398(); x++) {
			for (int y = 0; y < grid.method_17397(); y++) {
				int px = x - offsetX;
				int py = y - offsetY;
				boolean inPattern = px >= 0 && py >= 0 && px < width && py < height;
				// Each pattern cell is one item here, while Minecraft's shaped recipes hold
				// ingredients that may accept several items or a tag.
				class_1792 expected = inPattern ? pattern.get((mirrored ? width - 1 - px : px) + py * width) : null;
				class_1799 actual = grid.method_5438(x + y * grid.method_17398());
				if (expected == null ? !actual.method_7960() : !actual.method_31574(expected)) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public class_1799 method_8110(class_5455 registryManager) {
		return result.method_7972();
	}
}
