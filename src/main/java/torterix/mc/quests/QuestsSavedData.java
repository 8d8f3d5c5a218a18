/*
 * Keeps per-player quest progress for each running server, one instance per server, backed by a
 * pretty-printed JSON file. The first get for a server loads the file. After that, all reads and
 * writes go through the in-memory map, and setDirty rewrites the whole file at once. Progress is
 * keyed by player UUID in memory and by the UUID's string form on disk.
 */
package torterix.mc.quests;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class QuestsSavedData {
    private static final String FILE_NAME = "quests_data.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Weak keys let an entry go once its server is no longer referenced elsewhere; access is
     * synchronized on the map itself.
     */
    private static final Map<MinecraftServer, QuestsSavedData> BY_SERVER = new WeakHashMap<>();

    private final MinecraftServer server;

    private final Map<java.util.UUID, PlayerProgress> progressByPlayer = new HashMap<>();

    private QuestsSavedData(MinecraftServer server) {
        this.server = server;
    }

    public static QuestsSavedData get(class_3218 world) {
        MinecraftServer server = world.method_8503();
        synchronized (BY_SERVER) {
            QuestsSavedData existing = BY_SERVER.get(server);
            if (existing != null) return existing;

            // Important: construire l'objet AVANT de l'ajouter à la map
            QuestsSavedData created = new QuestsSavedData(server);
            // Loading runs while the lock is held, so a second caller waits and receives the same
            // loaded instance.
            created.loadFromDisk();
            BY_SERVER.put(server, created);
            return created;
        }
    }

    public PlayerProgress getProgress(java.util.UUID playerId) {
        // An unknown player gets empty progress that lives only in memory until the next setDirty.
        return progressByPlayer.computeIfAbsent(playerId, id -> new PlayerProgress());
    }

    /**
     * Saves synchronously on every call and writes all players, not just the one that changed.
     */
    public void setDirty() {
        saveToDisk();
    }

    private Path dataFile() {
        return this.server.method_27050(net.minecraft.class_5218.field_24188).resolve(FILE_NAME);
    }

    private void loadFromDisk() {
        Path file = dataFile();
        // With no file yet, every player starts empty.
        if (!Files.exists(file)) return;

        try (Reader reader = Files.newBufferedReader(file)) {
            Persisted persisted = GSON.fromJson(reader, Persisted.class);
            if (persisted == null || persisted.players == null) return;

            this.progressByPlayer.clear();
            for (Map.Entry<String, PlayerProgress> entry : persisted.players.entrySet()) {
                try {
                    // Keys that are not valid UUID strings are skipped one by one, and the
                    // remaining entries are kept.
                    this.progressByPlayer.put(java.util.UUID.fromString(entry.getKey()), entry.getValue());
                } catch (IllegalArgumentException ignored) {
                }
            }
        } catch (IOException ignored) {
        }
    }

    private void saveToDisk() {
        Path file = dataFile();
        // Any IOException, whether from creating directories or from writing, is swallowed, so a
        // failed save leaves only the in-memory state.
        try {
            Path parent = file.getParent();
            if (parent != null) Files.createDirectories(parent);

            Persisted persisted = new Persisted();
            // LinkedHashMap keeps the entries in the order the HashMap iterated them.
            persisted.players = new java.util.LinkedHashMap<>();
            for (Map.Entry<java.util.UUID, PlayerProgress> entry : progressByPlayer.entrySet()) {
                persisted.players.put(entry.getKey().toString(), entry.getValue());
            }

            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(persisted, writer);
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Wrapper that gives the JSON a top-level players object mapping UUID strings to progress.
     */
    private static final class Persisted {
        Map<String, PlayerProgress> players;
    }

    /**
     * Each getter returns the live set, so callers add to it directly and must call setDirty to
     * persist the change.
     */
    public static final class PlayerProgress {
        private final Set<String> capturedSpecies = new HashSet<>();
        private final Set<String> completedTypes = new HashSet<>();
        private final Set<String> claimedRewards = new HashSet<>();

        public Set<String> getCapturedSpecies() {
            return capturedSpecies;
        }

        public Set<String> getCompletedTypes() {
            return completedTypes;
        }

        public Set<String> getClaimedRewards() {
            return claimedRewards;
        }
    }
}
