/*
 * Holds the two packet ids and registers both payload codecs: open-menu from server to client and
 * claim-reward from client to server.
 */
package torterix.mc.quests;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;

public final class QuestsNetworking {
    private QuestsNetworking() {}

    public static final class_2960 OPEN_MENU_PACKET_ID = new class_2960("quests", "open_menu");
    public static final class_2960 CLAIM_REWARD_PACKET_ID = new class_2960("quests", "claim_reward");

    private static boolean initialized = false;

    public static void init() {
        // The flag turns repeat calls into no-ops, so the types are never registered twice.
        if (initialized) return;
        initialized = true;

        // S2C open menu
        PayloadTypeRegistry.playS2C().register(OpenMenuPayload.TYPE, OpenMenuPayload.CODEC);
        // C2S claim reward
        PayloadTypeRegistry.playC2S().register(ClaimRewardPayload.TYPE, ClaimRewardPayload.CODEC);
    }
}
