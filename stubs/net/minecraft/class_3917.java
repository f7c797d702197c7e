// Stand-in for Minecraft's ScreenHandlerType: only a type name for screen handler constructors.
package net.minecraft;

public class class_3917<T extends class_1703> {}
