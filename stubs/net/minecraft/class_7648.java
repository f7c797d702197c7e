// Stand-in for Minecraft's PacketCallbacks: a type only, as there is no network here.
package net.minecraft;

public interface class_7648 {}
