/*
 * Runs the quest mod end to end through a `Main` built on a temporary world folder and species
 * file, then checks the client quest data, the open screen, the saved `quests_data.json` and the
 * player's inventory. Players act in two ways: typed lines, whose printed output `type` captures,
 * and `ClaimRewardPayload`s sent straight over `ClientPlayNetworking`. `start` builds a fresh
 * `Main` before each test. `card` reads the static `QuestsClientData` left by the last menu
 * opened, so tests type `/q` before reading cards.
 */
package torterix.mc.quests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import torterix.mc.quests.client.QuestsClientData;
import torterix.mc.quests.client.QuestsMenuScreen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Boots the mod in the stand-in host, as the start does, and plays as the player. The cards are sorted by type:
 * electric, fire, ghost, poison, water; a card's Réclamer is at x 520, y 132 + 100 a row, milestone 3's at 720, 360.
 */
class QuestsTest {
    /**
     * Five species in five types, with fire the only type that has two species, so the fire card
     * counts out of 2 and every other card out of 1.
     */
    private static final String SPECIES = "cobblemon:charmander fire\ncobblemon:vulpix fire\ncobblemon:squirtle water\n"
            + "cobblemon:pikachu electric\ncobblemon:gastly ghost poison\n";

    /**
     * JUnit gives each test a new directory, so saved progress from one test never reaches
     * another.
     */
    @TempDir
    Path dir;
    Path world;
    /**
     * Replaced in the progress test to start a second server on the same world.
     */
    Main game;

    @BeforeEach
    void start() throws IOException {
        // The species file must exist before `Main` is built, since its path is passed in.
        Files.writeString(dir.resolve("species.txt"), SPECIES);
        world = dir.resolve("world");
        game = new Main(world, dir.resolve("species.txt"));
    }

    /**
     * Sends every line to the game and returns all it printed, concatenated; the finally block
     * puts `System.out` back even when a line throws.
     */
    private String type(String... lines) throws IOException {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) game.type(line);
        } finally {
            System.setOut(stdout);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * The first category's card with that label; `orElseThrow` fails the test when no such card
     * exists.
     */
    private static QuestsClientData.QuestProgress card(String type) {
        return QuestsClientData.categories.get(0).quests.stream().filter(q -> q.label.equals(type)).findFirst().orElseThrow();
    }

    @Test
    void menuShowsOneCardPerTypeAndTheMilestones() throws IOException {
        assertTrue(type("capture charmander", "/q").contains("[screen] Quêtes"));
        assertInstanceOf(QuestsMenuScreen.class, class_310.method_1551().field_1755);
        List<QuestsClientData.QuestProgress> cards = QuestsClientData.categories.get(0).quests;
        assertEquals(List.of("electric", "fire", "ghost", "poison", "water"), cards.stream().map(q -> q.label).toList());
        // One charmander out of the two fire species gives 1 of 2, not yet completed.
        assertEquals(1, card("fire").captured);
        assertEquals(2, card("fire").total);
        assertFalse(card("fire").completed);
        assertEquals(List.of(3, 6, 12, 18), QuestsClientData.milestones.stream().map(m -> m.threshold).toList());
    }

    @Test
    void capturingEveryPokemonOfATypeCompletesItOnceAndIsSaved() throws IOException {
        String chat = type("capture charmander", "capture vulpix", "capture vulpix");
        // With limit -1, `split` keeps empty pieces, so pieces minus one counts the messages; one
        // message gives 2 pieces, hence 1. The second vulpix capture must add none.
        assertEquals(1, chat.split("Quête terminée : Attraper tous les Pokémon de type fire", -1).length - 1);
        String saved = Files.readString(world.resolve("quests_data.json"));
        assertTrue(saved.contains("cobblemon:charmander") && saved.contains("cobblemon:vulpix") && saved.contains("\"fire\""));
    }

    @Test
    void claimingATypeRewardFromTheScreen() throws IOException {
        // Electric sorts first, so its button is on row 0 at y 132.
        type("capture pikachu", "/q", "click 520 132");
        assertTrue(card("electric").rewardClaimed);
        // Clicking again claims nothing more, and y 232 is row 1, fire, which has 1 of 2 captured;
        // only the first 10 ultra balls remain.
        type("click 520 132", "click 520 232");
        assertTrue(type("inventory").startsWith("[inventory] [10 cobblemon:ultra_ball] dropped: []"));
    }

    @Test
    void claimingAMilestoneReward() throws IOException {
        type("capture pikachu", "capture gastly", "/q", "click 720 360");
        assertTrue(type("inventory").startsWith("[inventory] [1 cobblemon:master_ball]"));
    }

    @Test
    void pokedexRecordsCountAsCaptures() throws IOException {
        // A Pokédex record alone counts, and water has one species, so 1 of 1 completes it.
        type("seen squirtle", "/q");
        assertEquals(1, card("water").captured);
        assertTrue(card("water").completed);
    }

    @Test
    void progressIsKeptOnANewServerOnTheSameWorld() throws IOException {
        type("capture pikachu", "/q", "click 520 132");
        // The new server reads the same world folder, so both the capture and the claim come back.
        game = new Main(world, dir.resolve("species.txt"));
        type("/q");
        assertEquals(1, card("electric").captured);
        assertTrue(card("electric").rewardClaimed);
    }

    @Test
    void screenTabsScrollAndClose() throws IOException {
        type("capture squirtle", "/q");
        QuestsClientData.selectedCategoryId = "other";
        // The click on the tab at 150, 100 selects `capture_types` again.
        type("click 150 100");
        assertEquals("capture_types", QuestsClientData.selectedCategoryId);
        // Only water is completed. Its row is below the view at first, so the first click gives
        // nothing; after scrolling, the same point claims water's 10 ultra balls.
        type("click 520 370", "scroll 400 200 -10", "click 520 370");
        assertTrue(type("inventory").startsWith("[inventory] [10 cobblemon:ultra_ball]"));
        // The click at 700, 60 closes the screen, leaving no current screen.
        type("click 700 60");
        assertNull(class_310.method_1551().field_1755);
    }

    @Test
    void datagenCreatesThePack() throws IOException {
        assertEquals(1, Main.datagen().getPacks().size());
    }

    @Test
    void claimsAreRefusedUntilEarnedAndGivenOnce() throws IOException {
        type("capture pikachu", "capture charmander");
        // Refused: fire has 1 of its 2 species.
        ClientPlayNetworking.send(new ClaimRewardPayload("reward_type_fire"));
        ClientPlayNetworking.send(new ClaimRewardPayload("reward_milestone_3"));
        ClientPlayNetworking.send(new ClaimRewardPayload("reward_type_electric"));
        // A repeated claim gives nothing, so one electric reward of 10 ultra balls is all the
        // inventory holds.
        ClientPlayNetworking.send(new ClaimRewardPayload("reward_type_electric"));
        assertTrue(type("inventory").startsWith("[inventory] [10 cobblemon:ultra_ball] dropped: []"));
    }

    @Test
    void blankUnknownAndMalformedRewardIdsAreIgnored() throws IOException {
        type("capture pikachu", "capture gastly");
        // Blank, whitespace-only, unknown type, non-numeric, negative and unprefixed ids: none may
        // give an item or be saved as claimed.
        for (String id : new String[] {"", "  ", "reward_type_dragon", "reward_milestone_x", "reward_milestone_-3", "master_ball"}) {
            ClientPlayNetworking.send(new ClaimRewardPayload(id));
        }
        assertTrue(type("inventory").startsWith("[inventory] [] dropped: []"));
        assertFalse(Files.readString(world.resolve("quests_data.json")).contains("reward_"));
    }

    @Test
    void whatTheInventoryCannotTakeOfARewardIsDropped() throws IOException {
        class_1661 inventory = class_310.method_1551().serverPlayer.method_31548();
        // Each `new class_1792()` is a distinct item, so these 35 stacks never merge. With the 60
        // ultra balls in the 36th slot, every slot is taken.
        for (int i = 0; i < 35; i++) inventory.method_7394(new class_1799(new class_1792(), 1));
        inventory.method_7394(new class_1799(class_7923.field_41178.method_10223(new class_2960("cobblemon", "ultra_ball")), 60));
        type("capture pikachu", "capture squirtle");
        ClientPlayNetworking.send(new ClaimRewardPayload("reward_type_electric"));
        // Of 10 ultra balls, 4 bring the stack to 64 and 6 are dropped.
        assertTrue(type("inventory").endsWith("64 cobblemon:ultra_ball] dropped: [6 cobblemon:ultra_ball]\n"));
        ClientPlayNetworking.send(new ClaimRewardPayload("reward_type_water"));
        // With no room left, all 10 of water's reward are dropped.
        assertTrue(type("inventory").endsWith("dropped: [6 cobblemon:ultra_ball, 10 cobblemon:ultra_ball]\n"));
    }
}
