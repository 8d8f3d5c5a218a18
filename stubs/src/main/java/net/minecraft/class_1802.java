// Stand-in for Minecraft's Items (class_1802): of the game's items, the mod uses only AIR.
package net.minecraft;

public final class class_1802 {
    private class_1802() {}

    /** AIR */
    public static final class_1792 field_8162 = new class_1792();
}
