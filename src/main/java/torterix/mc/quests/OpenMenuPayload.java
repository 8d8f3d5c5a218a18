/*
 * Server-to-client snapshot of the quest menu: a list of categories, each holding per-quest
 * progress rows, plus a list of milestone rows. TypeQuestManager fills it, and the codec writes it
 * as a count-prefixed sequence, categories first, then milestones. Decode reads the same fields in
 * the same order and types, so a field added to a row class has to be added at matching positions
 * in both methods.
 */
package torterix.mc.quests;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class OpenMenuPayload implements class_8710 {
    public static final class_8710.class_9154<OpenMenuPayload> TYPE =
            new class_8710.class_9154<>(QuestsNetworking.OPEN_MENU_PACKET_ID);

    public static final class_9139<class_2540, OpenMenuPayload> CODEC =
            new class_9139<class_2540, OpenMenuPayload>() {
                @Override
                public OpenMenuPayload decode(class_2540 buf) {
                    // Layout: the category count, then for each category its id, title and quest
                    // count, followed by that many quest rows; then the milestone count and that
                    // many milestone rows. For example, one category with two quests and four
                    // milestones reads 1, two strings, 2, two seven-field rows, 4, then four
                    // four-field rows.
                    int categories = buf.method_10816();
                    // The count doubles as the initial capacity, so a negative count from a
                    // malformed buffer makes the ArrayList constructor throw.
                    List<Category> categoryList = new ArrayList<>(categories);

                    for (int c = 0; c < categories; c++) {
                        String categoryId = buf.method_19772();
                        String title = buf.method_19772();

                        int qCount = buf.method_10816();
                        List<QuestProgress> quests = new ArrayList<>(qCount);

                        for (int i = 0; i < qCount; i++) {
                            // Field order must mirror encode: id, label, captured, total,
                            // completed, rewardId, claimed.
                            String id = buf.method_19772();
                            String label = buf.method_19772();
                            int captured = buf.method_10816();
                            int total = buf.method_10816();
                            boolean completed = buf.readBoolean();
                            String rewardId = buf.method_19772();
                            boolean claimed = buf.readBoolean();
                            quests.add(new QuestProgress(id, label, captured, total, completed, rewardId, claimed));
                        }

                        categoryList.add(new Category(categoryId, title, quests));
                    }

                    int mCount = buf.method_10816();
                    List<MilestoneProgress> milestones = new ArrayList<>(mCount);

                    for (int i = 0; i < mCount; i++) {
                        int threshold = buf.method_10816();
                        int completedCount = buf.method_10816();
                        String rewardId = buf.method_19772();
                        boolean claimed = buf.readBoolean();

                        milestones.add(new MilestoneProgress(threshold, completedCount, rewardId, claimed));
                    }

                    return new OpenMenuPayload(categoryList, milestones);
                }

                @Override
                public void encode(class_2540 buf, OpenMenuPayload value) {
                    // Ints go through method_10804, which pairs with method_10816 on the read
                    // side; strings and booleans use the writers noted inline.
                    buf.method_10804(value.categories.size());

                    for (Category cat : value.categories) {
                        buf.method_10814(cat.id);
                        buf.method_10814(cat.title);
                        buf.method_10804(cat.quests.size());

                        for (QuestProgress q : cat.quests) {
                            buf.method_10814(q.id);
                            buf.method_10814(q.label);
                            buf.method_10804(q.captured);
                            buf.method_10804(q.total);
                            buf.method_52964(q.completed); // writeBoolean

                            buf.method_10814(q.rewardId);
                            buf.method_52964(q.rewardClaimed);
                        }
                    }

                    buf.method_10804(value.milestones.size());

                    for (MilestoneProgress m : value.milestones) {
                        buf.method_10804(m.threshold);
                        buf.method_10804(m.completedCount);

                        buf.method_10814(m.rewardId);
                        buf.method_52964(m.rewardClaimed);
                    }
                }
            };

    /**
     * Both lists are held as the same references that were given to the constructor.
     */
    public final List<Category> categories;
    public final List<MilestoneProgress> milestones;

    public OpenMenuPayload(List<Category> categories, List<MilestoneProgress> milestones) {
        this.categories = categories;
        this.milestones = milestones;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    /**
     * Groups quest rows under an id and a display title; TypeQuestManager emits a single category.
     */
    public static final class Category {
        public final String id;
        public final String title;
        public final List<QuestProgress> quests;

        public Category(String id, String title, List<QuestProgress> quests) {
            this.id = id;
            this.title = title;
            this.quests = quests;
        }
    }

    /**
     * One quest row. captured counts the required species already obtained out of total, completed
     * is set once all of them are obtained, and rewardId is the id the client sends back in
     * ClaimRewardPayload.
     */
    public static final class QuestProgress {
        public final String id;
        public final String label;
        public final int captured;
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

    /**
     * One milestone row. completedCount is the player's number of fully completed types, the same
     * value on every row, and the reader compares it with threshold.
     */
    public static final class MilestoneProgress {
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
}
