// Stand-in for Minecraft's Recipe: matching an input and the result it gives.
package net.minecraft;

public interface class_1860<C> {
	boolean method_17728(C inventory, class_1937 world);

	class_1799 method_8110(class_5455 registryManager);
}
