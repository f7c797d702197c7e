// Stand-in for Minecraft's HandledScreen (with the Screen fields it inherits): a screen over a screen handler, laid out by init.
package net.minecraft;

public abstract class class_465<T extends class_1703> {
	protected final T field_2797;
	protected class_310 field_22787;
	public int field_22789;
	public int field_22790;
	protected int field_2779;

	protected class_465(T handler, class_1661 inventory, class_2561 title) {
		this.field_2797 = handler;
	}

	public void method_25423(class_310 client, int width, int height) {
		this.field_22787 = client;
		this.field_22789 = width;
		this.field_22790 = height;
		method_25426();
	}

	/**
	 * Empty here; Minecraft's HandledScreen places its background here.
	 */
	protected void method_25426() {}

	public void method_25410(class_310 client, int width, int height) {
		method_25423(client, width, height);
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}
}
