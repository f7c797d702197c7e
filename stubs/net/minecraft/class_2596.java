// Stand-in for Minecraft's Packet: a type only, as there is no network here.
package net.minecraft;

public interface class_2596<T> {}
