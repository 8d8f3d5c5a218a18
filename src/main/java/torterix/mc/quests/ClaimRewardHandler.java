/*
 * Handles a client's request to claim a reward. The work is deferred to the server queue, where
 * the id is matched by prefix to a type quest or a milestone and eligibility is checked through
 * TypeQuestRewards. Only after the item is granted is the claim recorded, saved and echoed back as
 * a fresh progress payload.
 */
package torterix.mc.quests;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class ClaimRewardHandler {
    private ClaimRewardHandler() {}

    public static void handle(ClaimRewardPayload payload, ServerPlayNetworking.Context ctx) {
        class_3222 player = ctx.player();
        // The player is read from the context now, and the rest runs later inside
        // ctx.server().execute, so saved data and the inventory are changed from the server's task
        // queue.
        ctx.server().execute(() -> handleOnServer(player, payload.rewardId));
    }

    private static void handleOnServer(class_3222 player, String rewardId) {
        if (rewardId == null || rewardId.isBlank()) return;

        QuestsSavedData data = QuestsSavedData.get(player.method_51469());
        QuestsSavedData.PlayerProgress progress = data.getProgress(player.method_5667());

        // Duplicate or repeated requests for the same id end here, before any item is given.
        if (progress.getClaimedRewards().contains(rewardId)) return;

        // Rewards des quêtes de types
        if (rewardId.startsWith("reward_type_")) {
            // For example "reward_type_ Fire" gives "fire", the same trimmed lowercase form that
            // TypeQuestManager uses for its type keys.
            String type = rewardId.substring("reward_type_".length()).trim().toLowerCase(java.util.Locale.ROOT);

            if (!TypeQuestRewards.canClaimTypeReward(player, progress, type)) return;

            // Ultra ball
            if (!giveItem(player, new class_2960("cobblemon", "ultra_ball"), 10)) {
                player.method_43496(class_2561.method_43470("Impossible de donner la r\u00e9compense."));
                return;
            }

            // The claim is recorded only after the item was handed over, so a failed give leaves
            // it unclaimed and it can be tried again.
            progress.getClaimedRewards().add(rewardId);
            data.setDirty();
            ServerPlayNetworking.send(player, TypeQuestManager.createProgressPayload(player));
            return;
        }

        // Rewards des paliers (3/6/12/18)
        if (rewardId.startsWith("reward_milestone_")) {
            int threshold;
            try {
                // "reward_milestone_12" parses to 12; a non-numeric tail is dropped without any
                // reply.
                threshold = Integer.parseInt(rewardId.substring("reward_milestone_".length()));
            } catch (NumberFormatException e) {
                return;
            }

            if (!TypeQuestRewards.canClaimMilestoneReward(player, progress, threshold)) return;

            // Master ball
            if (!giveItem(player, new class_2960("cobblemon", "master_ball"), 1)) {
                player.method_43496(class_2561.method_43470("Impossible de donner la r\u00e9compense."));
                return;
            }

            progress.getClaimedRewards().add(rewardId);
            data.setDirty();
            ServerPlayNetworking.send(player, TypeQuestManager.createProgressPayload(player));
        }
    }

    /**
     * Returns false only when the registry lookup yields null or class_1802.field_8162. Otherwise
     * it returns true, and any part of the stack that method_7394 did not take is passed to
     * method_7328.
     */
    private static boolean giveItem(class_3222 player, class_2960 itemId, int amount) {
        class_1792 item = class_7923.field_41178.method_10223(itemId);
        if (item == null || item == class_1802.field_8162) return false;

        class_1799 stack = new class_1799(item, amount);
        boolean inserted = player.method_31548().method_7394(stack);
        if (!inserted || !stack.method_7960()) {
            player.method_7328(stack, false);
        }
        return true;
    }
}
