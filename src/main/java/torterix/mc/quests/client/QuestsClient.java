/*
 * Initializes client networking and registers a receiver for the server's open-menu payload. The
 * receiver copies the payload's categories, quests and milestones into the QuestsClientData cache
 * and then opens the quests screen. Because the cache is filled before the screen open is
 * scheduled, the screen finds the new data when it runs.
 */
package torterix.mc.quests.client;

import torterix.mc.quests.OpenMenuPayload;
import torterix.mc.quests.QuestsNetworking;

import java.util.ArrayList;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public class QuestsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        QuestsNetworking.init();

        ClientPlayNetworking.registerGlobalReceiver(OpenMenuPayload.TYPE, (payload, context) -> {
            // Update client-side cache
            ArrayList<QuestsClientData.Category> categories = new ArrayList<>(payload.categories.size());
            for (OpenMenuPayload.Category cat : payload.categories) {
                ArrayList<QuestsClientData.QuestProgress> quests = new ArrayList<>(cat.quests.size());
                for (OpenMenuPayload.QuestProgress q : cat.quests) {
                    quests.add(new QuestsClientData.QuestProgress(q.id, q.label, q.captured, q.total, q.completed, q.rewardId, q.rewardClaimed));
                }
                categories.add(new QuestsClientData.Category(cat.id, cat.title, quests));
            }

            ArrayList<QuestsClientData.MilestoneProgress> milestones = new ArrayList<>(payload.milestones.size());
            for (OpenMenuPayload.MilestoneProgress m : payload.milestones) {
                milestones.add(new QuestsClientData.MilestoneProgress(m.threshold, m.completedCount, m.rewardId, m.rewardClaimed));
            }

            // The lists are replaced with whole new objects rather than cleared and refilled, so
            // code holding a previous list keeps its old contents.
            QuestsClientData.categories = categories;
            QuestsClientData.milestones = milestones;

            // If no category is selected yet, pick the first category by default.
            if (QuestsClientData.selectedCategoryId == null && !categories.isEmpty()) {
                QuestsClientData.selectedCategoryId = categories.get(0).id;
            }

            // Open the screen on the client thread.
            context.client().execute(QuestsMenuScreen::open);
        });
    }
}
