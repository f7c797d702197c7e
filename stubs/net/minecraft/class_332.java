// Stand-in for Minecraft's DrawContext: a type only, as nothing is drawn here.
package net.minecraft;

public class class_332 {}
