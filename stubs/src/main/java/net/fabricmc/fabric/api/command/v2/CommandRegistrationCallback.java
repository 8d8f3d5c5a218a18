// Stand-in for Fabric API's CommandRegistrationCallback: called with the server's command dispatcher, for mods to add commands.
// The registry access and environment are passed on untyped: the mod does not use them.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;

@FunctionalInterface
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(callbacks -> (dispatcher, registryAccess, environment) ->
            callbacks.forEach(callback -> callback.register(dispatcher, registryAccess, environment)));

    void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);
}
