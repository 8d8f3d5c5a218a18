// Stand-in for Minecraft's Entity (class_1297): what the mod reads of one, its UUID.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final UUID uuid;

    public class_1297(UUID uuid) {
        this.uuid = uuid;
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }
}
