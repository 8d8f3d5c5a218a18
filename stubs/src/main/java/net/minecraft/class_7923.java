// Stand-in for Minecraft's Registries (class_7923): the item registry, whose default entry is AIR.
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    /** ITEM */
    public static final class_7922<class_1792> field_41178 = new class_7922<>(new class_2960("minecraft", "air"), class_1802.field_8162);
}
