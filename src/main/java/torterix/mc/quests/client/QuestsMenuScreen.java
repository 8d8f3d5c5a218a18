/*
 * Draws a client-side quest menu and turns clicks on its reward buttons into claim packets. All
 * data is read from static fields of QuestsClientData: the category list, the selected category id
 * and the milestone list, and the tab buttons write the selected id back. method_25426 computes
 * the panel and sub-area rectangles and builds the tab buttons. method_25394 lays out the quest
 * cards from those rectangles on each frame and stores maxScrollY. The click and scroll handlers
 * repeat the same geometry to hit-test buttons and clamp scrolling, so they depend on a frame
 * having been rendered after layout.
 */
package torterix.mc.quests.client;

import torterix.mc.quests.ClaimRewardPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class QuestsMenuScreen extends class_437 {
    /**
     * Every rectangle in method_25426 is derived from these constants, so changing one moves the
     * tab, quest and milestone areas together, and with them the hit tests that repeat that
     * geometry.
     */
    private static final int PANEL_W = 680;
    private static final int PANEL_H = 380;
    private static final int HEADER_H = 30;
    private static final int SIDEBAR_W = 220;
    private static final int MILESTONE_W = 180;
    private static final int CARD_H = 86;
    private static final int CARD_GAP = 14;

    /**
     * Pixel offset into the quest grid. Render and the scroll handler keep it within
     * 0..maxScrollY, and layout and tab clicks reset it to 0.
     */
    private int scrollY = 0;
    /**
     * Written only while a non-empty category is rendered and 0 until then, in which case the
     * scroll handler passes wheel events on.
     */
    private int maxScrollY = 0;

    private int panelX;
    private int panelY;

    private int tabsX, tabsY, tabsW, tabsH;
    private int questsX, questsY, questsW, questsH;
    private int milestonesX, milestonesY, milestonesW, milestonesH;
    /**
     * Height of all card rows including gaps, kept so the scrollbar thumb can be sized against it.
     */
    private int totalGridH;

    /**
     * Parallel to tabIds: the button at index i belongs to the category id at index i, which is
     * how render finds the button to highlight.
     */
    private final List<class_4185> tabButtons = new ArrayList<>();
    private final List<String> tabIds = new ArrayList<>();

    /**
     * With the current constants questsW is 252, so this yields one column; two columns need at
     * least 460 pixels.
     */
    private int getQuestColumns() {
        return questsW >= 460 ? 2 : 1;
    }

    public QuestsMenuScreen() {
        super(class_2561.method_43470("Quêtes"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        scrollY = 0;

        // Centers the panel; for example, a width of 854 gives panelX = (854 - 680) / 2 = 87.
        this.panelX = (this.field_22789 - PANEL_W) / 2;
        this.panelY = (this.field_22790 - PANEL_H) / 2;

        this.method_37067();
        // Emptying both tab lists here means a repeated layout starts with no tab entries, and the
        // highlight loop never sees stale buttons.
        this.tabButtons.clear();
        this.tabIds.clear();

        this.tabsX = panelX + 14;
        this.tabsY = panelY + HEADER_H + 12;
        this.tabsW = SIDEBAR_W - 24;
        // The tab and quest areas share the height 380 - 30 - 24 = 326.
        this.tabsH = PANEL_H - HEADER_H - 24;

        this.questsX = panelX + SIDEBAR_W + 12;
        this.questsY = panelY + HEADER_H + 12;
        // 680 - 220 - 180 - 28 leaves 252 pixels for the cards.
        this.questsW = PANEL_W - SIDEBAR_W - MILESTONE_W - 28;
        this.questsH = PANEL_H - HEADER_H - 24;

        this.milestonesX = questsX + questsW + 14;
        this.milestonesY = questsY;
        this.milestonesW = MILESTONE_W;
        this.milestonesH = questsH;

        // The close button is 64 by 16 and sits 10 pixels from the right edge. It is added before
        // the category check, so it exists even when there is no data.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Fermer"), b -> this.method_25419())
                .method_46434(panelX + PANEL_W - 64 - 10, panelY + 6, 64, 16)
                .method_46431());

        List<QuestsClientData.Category> categories = QuestsClientData.categories;
        if (categories == null || categories.isEmpty()) return;

        // Defaults to the first category. Because the field is static, a selection made earlier
        // survives reopening the screen.
        if (QuestsClientData.selectedCategoryId == null) {
            QuestsClientData.selectedCategoryId = categories.get(0).id;
        }

        int btnY = tabsY;
        for (QuestsClientData.Category cat : categories) {
            String id = cat.id;
            // Each lambda captures its own id. A click stores that id and resets scrollY, so the
            // newly chosen category starts at the top.
            class_4185 tab = class_4185.method_46430(class_2561.method_43470(cat.title), b -> {
                QuestsClientData.selectedCategoryId = id;
                scrollY = 0;
            }).method_46434(tabsX, btnY, tabsW, 20).method_46431();
            this.method_37063(tab);
            this.tabButtons.add(tab);
            this.tabIds.add(id);
            btnY += 22;
            // Buttons are 22 pixels apart. With tabsH 326, the loop stops once btnY reaches tabsY
            // + 308 (over tabsY + 306), after the fourteenth tab, so later categories get no tab.
            if (btnY > tabsY + tabsH - 20) break;
        }
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        int shadow = 0x66000000;
        // Draw order is a drop shadow offset by 3, then the panel body, then four 1-pixel border
        // strips.
        g.method_25294(panelX + 3, panelY + 3, panelX + PANEL_W + 3, panelY + PANEL_H + 3, shadow);

        int border = 0xFF2A3659;
        int panelBg = 0xFF0B1020;
        g.method_25294(panelX, panelY, panelX + PANEL_W, panelY + PANEL_H, panelBg);
        g.method_25294(panelX, panelY, panelX + PANEL_W, panelY + 1, border);
        g.method_25294(panelX, panelY + PANEL_H - 1, panelX + PANEL_W, panelY + PANEL_H, border);
        g.method_25294(panelX, panelY, panelX + 1, panelY + PANEL_H, border);
        g.method_25294(panelX + PANEL_W - 1, panelY, panelX + PANEL_W, panelY + PANEL_H, border);

        int headerBg = 0xFF101A33;
        g.method_25294(panelX + 1, panelY + 1, panelX + PANEL_W - 1, panelY + HEADER_H, headerBg);
        g.method_27534(this.field_22793, this.field_22785, panelX + PANEL_W / 2, panelY + 9, 0xFFFFFF);

        int dividerX = panelX + SIDEBAR_W;
        g.method_25294(dividerX, panelY + HEADER_H, dividerX + 1, panelY + PANEL_H - 1, 0xFF1F2A44);
        // Fills the sidebar to the left of the 1-pixel divider.
        g.method_25294(panelX + 1, panelY + HEADER_H, dividerX, panelY + PANEL_H - 1, 0xFF0A0F1F);

        String selectedId = QuestsClientData.selectedCategoryId;

        for (int i = 0; i < tabButtons.size(); i++) {
            if (tabIds.get(i).equals(selectedId)) {
                class_4185 b = tabButtons.get(i);
                // The highlight reaches 2 pixels past the button on each side and 1 pixel above
                // and below, with a 2-pixel strip on the left. It is drawn before super, so the
                // button paints over it.
                g.method_25294(b.method_46426() - 2, b.method_46427() - 1, b.method_46426() + b.method_25368() + 2, b.method_46427() + b.method_25364() + 1, headerBg);
                g.method_25294(b.method_46426() - 2, b.method_46427() - 1, b.method_46426(), b.method_46427() + b.method_25364() + 1, 0xFF3B82F6);
                break;
            }
        }

        List<QuestsClientData.Category> categories = QuestsClientData.categories;
        QuestsClientData.Category selected = null;
        if (categories != null) {
            for (QuestsClientData.Category c : categories) {
                // Entries that are null or have a null id are skipped; if nothing matches,
                // selected stays null.
                if (c != null && c.id != null && c.id.equals(selectedId)) {
                    selected = c;
                    break;
                }
            }
        }
        // The early returns still draw the milestones and call super, so the close and tab buttons
        // stay drawn.
        if (selected == null) {
            g.method_25303(this.field_22793, "Aucune catégorie.", questsX, questsY, 0xFFFFFF);
            renderMilestones(g);
            super.method_25394(g, mouseX, mouseY, delta);
            return;
        }

        List<QuestsClientData.QuestProgress> quests = selected.quests;
        if (quests == null || quests.isEmpty()) {
            g.method_25303(this.field_22793, "Aucune quête.", questsX, questsY, 0xFFFFFF);
            renderMilestones(g);
            super.method_25394(g, mouseX, mouseY, delta);
            return;
        }

        int columns = getQuestColumns();
        int cardW = columns == 2 ? ((questsW - CARD_GAP) / 2) : questsW;
        // Rows round up; for example, 5 quests in 2 columns need 3 rows.
        int rows = (int) Math.ceil(quests.size() / (double) columns);
        // For example, 4 quests in one column give 4*86 + 3*14 = 386, so maxScrollY = 386 - 326 =
        // 60.
        totalGridH = rows * CARD_H + Math.max(0, rows - 1) * CARD_GAP;

        int visibleH = questsH;
        maxScrollY = Math.max(0, totalGridH - visibleH);
        // Clamped again each frame because the quest list may have shrunk since scrollY was set.
        scrollY = class_3532.method_15340(scrollY, 0, maxScrollY);

        int baseY = questsY - scrollY;
        g.method_44379(questsX, questsY, questsX + questsW, questsY + questsH);

        for (int index = 0; index < quests.size(); index++) {
            QuestsClientData.QuestProgress q = quests.get(index);
            int col = index % columns;
            int r = index / columns;
            // Cards are placed from their index; in one column, index 3 is row 3 at baseY + 3*(86
            // + 14) = baseY + 300.
            int x = questsX + col * (cardW + CARD_GAP);
            int y = baseY + r * (CARD_H + CARD_GAP);

            int cardShadow = 0x44000000;
            g.method_25294(x + 2, y + 2, x + cardW + 2, y + CARD_H + 2, cardShadow);

            int borderColor = q.completed ? 0xFF22AA22 : border;
            int bgColor = 0xFF0E1730;
            g.method_25294(x, y, x + cardW, y + CARD_H, bgColor);
            g.method_25294(x, y, x + cardW, y + 1, borderColor);
            g.method_25294(x, y + CARD_H - 1, x + cardW, y + CARD_H, borderColor);
            g.method_25294(x, y, x + 1, y + CARD_H, borderColor);
            g.method_25294(x + cardW - 1, y, x + cardW, y + CARD_H, borderColor);

            int pad = 12;
            int titleY = y + 10;
            int textColor = 0xE5E7EB;
            int accent = q.completed ? 0x55FF55 : 0x93C5FD;

            String typeId = q.label;
            String key = "cobblemon.type." + typeId;
            String translated = class_2561.method_43471(key).getString();
            // If the lookup returns the key unchanged, no translation was found, so the raw label
            // is title-cased instead.
            if (translated.equals(key)) translated = titleCase(typeId);

            g.method_25303(this.field_22793, translated, x + pad, titleY, textColor);
            g.method_25303(this.field_22793, q.captured + "/" + q.total, x + pad, titleY + 18, accent);

            if (q.completed) {
                // The claim button is 74 by 16, starts 82 pixels from the card's right edge and
                // sits 32 down. tryClaimQuestReward repeats these numbers, so change both
                // together.
                int bx = x + cardW - 82;
                int by = y + 32;
                int bw = 74;
                int bh = 16;
                boolean claimable = !q.rewardClaimed;
                int btnBg = claimable ? 0xFF1E3A8A : 0xFF111827;
                g.method_25294(bx, by, bx + bw, by + bh, btnBg);
                g.method_25300(this.field_22793, claimable ? "Réclamer" : "Réclamé", bx + bw / 2, by + 3, 0xFFFFFF);
            }

            int barX = x + pad;
            int barY = y + CARD_H - 20;
            int barW = cardW - pad * 2;
            int barH = 8;

            g.method_25294(barX, barY, barX + barW, barY + barH, 0xFF050816);
            // A total of zero or less would divide by zero, so it shows an empty bar. The clamp
            // keeps a count above total from overrunning the bar; for example, 3 of 10 on a
            // 228-pixel bar fills 68 pixels.
            float ratio = q.total <= 0 ? 0.0F : class_3532.method_15363((float) q.captured / q.total, 0.0F, 1.0F);
            int fillW = (int) (barW * ratio);
            int barColor = q.completed ? 0xFF22AA22 : 0xFF3B82F6;
            g.method_25294(barX, barY, barX + fillW, barY + barH, barColor);
        }

        g.method_44380();

        // The scrollbar is drawn only when the grid is taller than the visible area.
        if (maxScrollY > 0) {
            int trackX = questsX + questsW - 3;
            int trackTop = questsY;
            int trackBottom = questsY + questsH;
            g.method_25294(trackX, trackTop, trackX + 2, trackBottom, 0xFF0A0F1F);

            float thumbRatio = visibleH / (float) totalGridH;
            // In the 386-pixel example, the thumb is 326 * 326/386 = 275 pixels tall (never under
            // 14), and it slides over the remaining 51 pixels as scrollY goes from 0 to 60.
            int thumbH = Math.max(14, (int) (visibleH * thumbRatio));
            int thumbY = trackTop + (int) ((trackBottom - trackTop - thumbH) * (scrollY / (float) maxScrollY));
            g.method_25294(trackX, thumbY, trackX + 2, thumbY + thumbH, 0xFF3B82F6);
        }

        renderMilestones(g);
        super.method_25394(g, mouseX, mouseY, delta);
    }

    private void renderMilestones(class_332 g) {
        g.method_25294(milestonesX, milestonesY, milestonesX + milestonesW, milestonesY + milestonesH, 0xFF0A0F1F);
        g.method_25303(this.field_22793, "Paliers", milestonesX + 8, milestonesY + 6, 0xFFFFFF);

        if (QuestsClientData.milestones == null || QuestsClientData.milestones.isEmpty()) {
            g.method_25303(this.field_22793, "Aucun palier.", milestonesX + 8, milestonesY + 24, 0xE5E7EB);
            return;
        }

        // The completed count comes from the first milestone entry only; the counts on the other
        // entries are never read.
        int completedCount = QuestsClientData.milestones.get(0).completedCount;
        int max = 0;
        for (QuestsClientData.MilestoneProgress m : QuestsClientData.milestones) {
            max = Math.max(max, m.threshold);
        }
        // The largest threshold is the top of the scale. The floor of 1 avoids dividing by zero
        // when every threshold is 0 or less.
        if (max <= 0) max = 1;

        g.method_25303(this.field_22793, completedCount + "/" + max + " types", milestonesX + 8, milestonesY + 18, 0x93C5FD);

        int pad = 10;
        int barW = 12;
        int barX = milestonesX + pad;
        int barTop = milestonesY + 46;
        int barBottom = milestonesY + milestonesH - 14;
        // The bar runs from 46 below the area top to 14 above its bottom, giving 326 - 14 - 46 =
        // 266 pixels.
        int barH = Math.max(1, barBottom - barTop);

        g.method_25294(barX, barTop, barX + barW, barBottom, 0xFF050816);
        float ratio = class_3532.method_15363((float) completedCount / max, 0.0F, 1.0F);
        int fillH = (int) (barH * ratio);
        g.method_25294(barX, barBottom - fillH, barX + barW, barBottom, 0xFF3B82F6);

        int markerLeft = barX - 4;
        int markerRight = barX + barW + 4;

        for (QuestsClientData.MilestoneProgress m : QuestsClientData.milestones) {
            float t = m.threshold / (float) max;
            // Markers are placed in proportion to the threshold; threshold 5 with max 10 lands 133
            // pixels above barBottom.
            int y = barBottom - (int) (barH * t);

            boolean completed = completedCount >= m.threshold;
            int markerColor = completed ? 0xFF22AA22 : 0xFF2A3659;
            g.method_25294(markerLeft, y - 1, markerRight, y + 1, markerColor);

            int labelX = markerRight + 10;
            int labelY = y - 4;
            g.method_25303(this.field_22793, String.valueOf(m.threshold), labelX, labelY, 0xE5E7EB);

            int bw = 66;
            int bh = 14;
            // The 66 by 14 button is right-aligned in the column and vertically centered on its
            // marker. tryClaimMilestoneReward recomputes this position, so both must change
            // together.
            int bx = milestonesX + milestonesW - bw - 6;
            int by = y - bh / 2;
            if (completed) {
                boolean claimable = !m.rewardClaimed;
                int btnBg = claimable ? 0xFF1E3A8A : 0xFF111827;
                g.method_25294(bx, by, bx + bw, by + bh, btnBg);
                g.method_25300(this.field_22793, claimable ? "Réclamer" : "Réclamé", bx + bw / 2, by + 3, 0xFFFFFF);
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 claims. Quest cards are tested before milestones, and a click that sends a
        // claim returns without reaching super.
        if (button == 0) {
            if (tryClaimQuestReward(mouseX, mouseY)) {
                return true;
            }
            if (tryClaimMilestoneReward(mouseX, mouseY)) {
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    private boolean tryClaimQuestReward(double mouseX, double mouseY) {
        String selectedId = QuestsClientData.selectedCategoryId;
        QuestsClientData.Category selected = null;
        if (QuestsClientData.categories == null) return false;
        for (QuestsClientData.Category c : QuestsClientData.categories) {
            if (c != null && c.id != null && c.id.equals(selectedId)) {
                selected = c;
                break;
            }
        }
        if (selected == null || selected.quests == null) return false;

        int columns = getQuestColumns();
        int cardW = columns == 2 ? ((questsW - CARD_GAP) / 2) : questsW;

        // Converts to grid coordinates, adding scrollY to undo the upward shift; 40 pixels below
        // questsY with scrollY 60 gives localY 100, which is row 1 at withinY 0.
        double localY = mouseY - questsY + scrollY;
        double localX = mouseX - questsX;
        // Clicks above or below the visible area are rejected even where the scrolled grid extends
        // there.
        if (localX < 0 || localY < 0 || mouseY < questsY || mouseY > questsY + questsH) return false;

        int col = (int) (localX / (cardW + CARD_GAP));
        int row = (int) (localY / (CARD_H + CARD_GAP));
        if (col < 0 || col >= columns || row < 0) return false;

        int index = row * columns + col;
        if (index < 0 || index >= selected.quests.size()) return false;

        int withinX = (int) (localX - col * (cardW + CARD_GAP));
        int withinY = (int) (localY - row * (CARD_H + CARD_GAP));
        // A click in the 14-pixel gap under a card (withinY from 87 to 99) fails this check.
        if (withinX < 0 || withinX > cardW || withinY < 0 || withinY > CARD_H) return false;

        QuestsClientData.QuestProgress q = selected.quests.get(index);
        // The screen never sets rewardClaimed itself, so the button stays claimable until
        // QuestsClientData changes.
        if (!q.completed || q.rewardClaimed) return false;

        // These are card-local copies of the render numbers; with cardW 252 the button spans x
        // 170..244 and y 32..48, edges included.
        int bx = cardW - 82;
        int by = 32;
        int bw = 74;
        int bh = 16;
        if (withinX >= bx && withinX <= bx + bw && withinY >= by && withinY <= by + bh) {
            ClientPlayNetworking.send(new ClaimRewardPayload(q.rewardId));
            return true;
        }
        return false;
    }

    private boolean tryClaimMilestoneReward(double mouseX, double mouseY) {
        // Any click outside the milestone column is left to the other handlers.
        if (mouseX < milestonesX || mouseX > milestonesX + milestonesW || mouseY < milestonesY || mouseY > milestonesY + milestonesH) return false;
        if (QuestsClientData.milestones == null || QuestsClientData.milestones.isEmpty()) return false;

        int completedCount = QuestsClientData.milestones.get(0).completedCount;
        int max = 0;
        for (QuestsClientData.MilestoneProgress m : QuestsClientData.milestones) {
            max = Math.max(max, m.threshold);
        }
        if (max <= 0) max = 1;

        // Milestones that are incomplete or already claimed are skipped, so only a claimable
        // button can take the click, and the first such entry in list order wins where buttons
        // overlap.
        for (QuestsClientData.MilestoneProgress m : QuestsClientData.milestones) {
            boolean completed = completedCount >= m.threshold;
            if (!completed || m.rewardClaimed) continue;

            // These mirror renderMilestones so that each button is hit where it was drawn.
            int bw = 66;
            int bh = 14;
            int pad = 10;
            int barW = 12;
            int barX = milestonesX + pad;
            int barTop = milestonesY + 46;
            int barBottom = milestonesY + milestonesH - 14;
            int barH = Math.max(1, barBottom - barTop);
            float t = m.threshold / (float) max;
            int y = barBottom - (int) (barH * t);

            int bx = milestonesX + milestonesW - bw - 6;
            int by = y - bh / 2;
            if (mouseX >= bx && mouseX <= bx + bw && mouseY >= by && mouseY <= by + bh) {
                ClientPlayNetworking.send(new ClaimRewardPayload(m.rewardId));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Wheel events outside the quest area, or with nothing to scroll, go to super.
        if (mouseX < questsX || mouseX > questsX + questsW || mouseY < questsY || mouseY > questsY + questsH) {
            return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }
        if (maxScrollY <= 0) return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        // Each unit of vertical amount moves 18 pixels, and a positive amount lowers scrollY. The
        // int cast drops anything under one pixel, and the result is clamped to the scroll range.
        this.scrollY = class_3532.method_15340(this.scrollY - (int) (verticalAmount * 18.0D), 0, maxScrollY);
        return true;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {
        // Pas de fond : ni flou ni assombrissement derrière le menu.
    }

    private static String titleCase(String s) {
        // A null or empty string gives ""; otherwise only the first character is uppercased, so
        // "fire" becomes "Fire".
        if (s == null || s.isEmpty()) return "";
        if (s.length() == 1) return s.toUpperCase(Locale.ROOT);
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * A new screen is built on each call, so scrolling starts at 0, while the selected category
     * persists in the static data.
     */
    public static void open() {
        class_310 mc = class_310.method_1551();
        mc.method_1507(new QuestsMenuScreen());
    }
}
