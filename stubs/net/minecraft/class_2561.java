// Stand-in for Minecraft's Text: a type only.
package net.minecraft;

public interface class_2561 {}
