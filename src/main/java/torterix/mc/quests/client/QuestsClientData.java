/*
 * Holds the quest data last received from the server as static records with final fields, shared
 * between the network receiver and the quests screen. The three volatile fields are reassigned
 * wholesale by the receiver, so readers see either the old list reference or the new one.
 */
package torterix.mc.quests.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client-side cache of quest progress received from the server.
 */
@Environment(EnvType.CLIENT)
public final class QuestsClientData {
    private QuestsClientData() {
    }

    @Environment(EnvType.CLIENT)
    public static final class Category {
        public final String id;
        public final String title;
        /**
         * Stores the list reference passed in, not a copy.
         */
        public final List<QuestProgress> quests;

        public Category(String id, String title, List<QuestProgress> quests) {
            this.id = id;
            this.title = title;
            this.quests = quests;
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class QuestProgress {
        public final String id;
        public final String label;
        public final int captured;
        /**
         * The counts and the completed flag are each taken as received; completed is not computed
         * from captured and total here.
         */
        public final int total;
        public final boolean completed;

        public final String rewardId;
        public final boolean rewardClaimed;

        public QuestProgress(String id, String label, int captured, int total, boolean completed, String rewardId, boolean rewardClaimed) {
            this.id = id;
            this.label = label;
            this.captured = captured;
            this.total = total;
            this.completed = completed;
            this.rewardId = rewardId;
            this.rewardClaimed = rewardClaimed;
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class MilestoneProgress {
        /**
         * Threshold and completedCount are both taken as received in the payload and are not
         * recalculated on the client.
         */
        public final int threshold;
        public final int completedCount;
        public final String rewardId;
        public final boolean rewardClaimed;

        public MilestoneProgress(int threshold, int completedCount, String rewardId, boolean rewardClaimed) {
            this.threshold = threshold;
            this.completedCount = completedCount;
            this.rewardId = rewardId;
            this.rewardClaimed = rewardClaimed;
        }
    }

    public static volatile List<Category> categories = new ArrayList<>();
    /**
     * Null means no category has been chosen yet; the receiver then picks the first received
     * category.
     */
    public static volatile String selectedCategoryId = null;
    public static volatile List<MilestoneProgress> milestones = new ArrayList<>();
}
