/*
 * Registers the /q command, which sends the calling player a freshly built OpenMenuPayload of
 * their quest progress.
 */
package torterix.mc.quests;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

public final class QuestsCommands {
    private QuestsCommands() {}

    public static void init() {
        // Registering through the callback adds /q whenever the event supplies a dispatcher.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> register(dispatcher));
    }

    private static void register(CommandDispatcher<class_2168> dispatcher) {
        // /q
        dispatcher.register(
                class_2170.method_9247("q")
                        .executes(ctx -> {
                            class_1297 entity = ctx.getSource().method_9228();
                            // Sources that are not a class_3222, such as one with no entity, get
                            // nothing sent, yet the command still returns 1.
                            if (entity instanceof class_3222 player) {
                                sendOpenMenu(player);
                            }
                            return 1;
                        })
        );
    }

    private static void sendOpenMenu(class_3222 player) {
        ServerPlayNetworking.send(player, TypeQuestManager.createProgressPayload(player));
    }
}
