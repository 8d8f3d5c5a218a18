// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command.
package net.minecraft;

public class class_2168 {
    private final class_1297 entity;

    public class_2168(class_1297 entity) {
        this.entity = entity;
    }

    /** getEntity */
    public class_1297 method_9228() {
        return entity;
    }
}
