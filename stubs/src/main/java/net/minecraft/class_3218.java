// Stand-in for Minecraft's ServerWorld (class_3218): a world of a server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        this.server = server;
    }

    /** getServer */
    public MinecraftServer method_8503() {
        return server;
    }
}
