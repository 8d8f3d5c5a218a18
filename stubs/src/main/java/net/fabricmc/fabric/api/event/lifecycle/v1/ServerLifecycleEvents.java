// Stand-in for Fabric API's ServerLifecycleEvents: of them, the mod listens to SERVER_STARTED.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    private ServerLifecycleEvents() {}

    public static final Event<ServerStarted> SERVER_STARTED =
            new Event<>(callbacks -> server -> callbacks.forEach(callback -> callback.onServerStarted(server)));

    @FunctionalInterface
    public interface ServerStarted {
        void onServerStarted(MinecraftServer server);
    }
}
