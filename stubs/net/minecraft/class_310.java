// Stand-in for Minecraft's MinecraftClient: a type only, handed to screens.
package net.minecraft;

public class class_310 {}
