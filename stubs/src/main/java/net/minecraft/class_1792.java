// Stand-in for Minecraft's Item (class_1792): a kind of item, known by its id in Registries.ITEM.
package net.minecraft;

public class class_1792 {
}
