// Stand-in for Minecraft's DynamicRegistryManager: only handed to recipes, which need none of it here.
package net.minecraft;

public class class_5455 {}
