/*
 * Mod entry point that registers the payload types, the claim receiver, capture tracking and the
 * /q command, with the types registered before the receiver that uses them.
 */
package torterix.mc.quests;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public class Quests implements ModInitializer {
    @Override
    public void onInitialize() {
        QuestsNetworking.init();
        ServerPlayNetworking.registerGlobalReceiver(ClaimRewardPayload.TYPE, ClaimRewardHandler::handle);
        TypeQuestManager.init();
        QuestsCommands.init();
    }
}
