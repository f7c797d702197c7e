// Stand-in for Minecraft's CraftingInventory: a width by height grid of stacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1715 implements class_1263 {
	private final int width;
	private final int height;
	private final List<class_1799> stacks;

	/**
	 * The handler argument is ignored, whereas Minecraft's setStack tells it the content changed.
	 */
	public class_1715(class_1703 handler, int width, int height) {
		this.width = width;
		this.height = height;
		this.stacks = new ArrayList<>(Collections.nCopies(width * height, class_1799.field_8037));
	}

	public int method_17398() {
		return width;
	}

	public int method_17397() {
		return height;
	}

	@Override
	public class_1799 method_5438(int slot) {
		return stacks.get(slot);
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		stacks.set(slot, stack);
	}
}
