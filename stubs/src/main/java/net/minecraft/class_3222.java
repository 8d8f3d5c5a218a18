// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player in a world, with a chat that prints to standard output,
// an inventory, and the stacks it dropped on the ground.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3222 extends class_1297 {
    private final class_3218 world;
    private final class_1661 inventory = new class_1661();
    public final List<class_1799> dropped = new ArrayList<>();

    public class_3222(class_3218 world, UUID uuid) {
        super(uuid);
        this.world = world;
    }

    /** getServerWorld */
    public class_3218 method_51469() {
        return world;
    }

    /** sendMessage */
    public void method_43496(class_2561 message) {
        System.out.println("[chat] " + message.getString());
    }

    /** getInventory */
    public class_1661 method_31548() {
        return inventory;
    }

    /** dropItem */
    public void method_7328(class_1799 stack, boolean retainOwnership) {
        dropped.add(stack);
    }
}
