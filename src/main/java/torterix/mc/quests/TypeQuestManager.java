/*
 * Tracks the quests to obtain every species of a type, and builds the menu payload for them. A map
 * from normalized type name to the ids of species having that type is built from the Cobblemon
 * species registry at server start, or lazily while it is still empty. A player's obtained species
 * are the union of species recorded on capture and the keys of their Cobblemon Pokédex records,
 * read by reflection. Captures mark types as completed and notify the player, and
 * createProgressPayload turns the same data into one row per type plus fixed milestone rows.
 */
package torterix.mc.quests;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.storage.player.PlayerInstancedDataStoreType;
import com.cobblemon.mod.common.api.storage.player.PlayerInstancedDataStoreTypes;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Species;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class TypeQuestManager {
    private TypeQuestManager() {}

    /**
     * Filled only by buildRequiredSets. Every set holds at least one species, since entries are
     * created on their first add, and keys are normalizeType output.
     */
    private static final Map<String, Set<String>> REQUIRED_SPECIES_BY_TYPE = new HashMap<>();

    private static volatile boolean initialized = false;
    /**
     * True only after a build produced at least one type, so an empty registry leads to another
     * build attempt on the next payload request.
     */
    private static volatile boolean requiredBuilt = false;

    /**
     * Thresholds of completed types for milestone rewards. Each becomes "reward_milestone_<n>",
     * which matches the id parsed in ClaimRewardHandler.
     */
    private static final int[] MILESTONES = {3, 6, 12, 18};

    public static OpenMenuPayload createProgressPayload(class_3222 player) {
        if (!requiredBuilt) {
            buildRequiredSets();
        }

        class_3218 world = player.method_51469();
        QuestsSavedData data = QuestsSavedData.get(world);
        QuestsSavedData.PlayerProgress progress = data.getProgress(player.method_5667());

        Set<String> obtainedSpecies = getObtainedSpecies(player, progress);

        List<String> types = new ArrayList<>(REQUIRED_SPECIES_BY_TYPE.keySet());
        // Alphabetical order gives the client a stable row order, since HashMap key order is not
        // defined.
        Collections.sort(types);

        List<OpenMenuPayload.QuestProgress> rows = new ArrayList<>(types.size());
        for (String type : types) {
            Set<String> required = REQUIRED_SPECIES_BY_TYPE.getOrDefault(type, Collections.emptySet());
            int total = required.size();

            int captured = 0;
            for (String speciesId : required) {
                if (obtainedSpecies.contains(speciesId)) captured++;
            }

            // For example, required {a, b, c} with obtained {a, c, x} gives captured 2, total 3,
            // completed false.
            boolean completed = obtainedSpecies.containsAll(required);

            // Must keep the "reward_type_" prefix that ClaimRewardHandler strips. Since type is
            // already trimmed and lowercase, the round trip yields the same key.
            String rewardId = "reward_type_" + type;
            boolean rewardClaimed = progress.getClaimedRewards().contains(rewardId);

            rows.add(new OpenMenuPayload.QuestProgress(
                    "type_" + type,
                    type,
                    captured,
                    total,
                    completed,
                    rewardId,
                    rewardClaimed
            ));
        }

        int completedCount = 0;
        for (String type : types) {
            Set<String> required = REQUIRED_SPECIES_BY_TYPE.getOrDefault(type, Collections.emptySet());
            // Counts the types that are fully covered; the non-empty check keeps an empty set from
            // counting as done.
            if (!required.isEmpty() && obtainedSpecies.containsAll(required)) completedCount++;
        }

        List<OpenMenuPayload.MilestoneProgress> milestones = new ArrayList<>(MILESTONES.length);
        // Every milestone row carries the same completedCount; with 7 completed types the rows are
        // (3,7), (6,7), (12,7) and (18,7).
        for (int threshold : MILESTONES) {
            String rewardId = "reward_milestone_" + threshold;
            boolean rewardClaimed = progress.getClaimedRewards().contains(rewardId);

            milestones.add(new OpenMenuPayload.MilestoneProgress(
                    threshold,
                    completedCount,
                    rewardId,
                    rewardClaimed
            ));
        }

        List<OpenMenuPayload.Category> categories = new ArrayList<>(1);
        categories.add(new OpenMenuPayload.Category(
                "capture_types",
                "Capturer les diff\u00e9rents types de pok\u00e9mon",
                rows
        ));

        return new OpenMenuPayload(categories, milestones);
    }

    public static void init() {
        if (initialized) return;
        initialized = true;

        // Rebuilding at start picks up the species registry as loaded for that server;
        // createProgressPayload retries if this left the map empty.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // Collecte STRICTEMENT depuis l'API de registre Cobblemon
            buildRequiredSets();
        });

        CobblemonEvents.POKEMON_CAPTURED.subscribe(TypeQuestManager::onPokemonCaptured);
    }

    private static void buildRequiredSets() {
        // Cleared first so that a rebuild drops types and species no longer present.
        REQUIRED_SPECIES_BY_TYPE.clear();

        for (Species species : PokemonSpecies.getImplemented()) {
            class_2960 idObj = species.getResourceIdentifier();
            if (idObj == null) continue;

            // This string form must match getObtainedSpecies, which also calls toString on record
            // keys, for containsAll to work.
            String speciesId = idObj.toString();

            Iterable<ElementalType> types = species.getTypes();
            if (types == null) continue;

            for (ElementalType type : types) {
                if (type == null) continue;
                String typeName = normalizeType(type.getName());
                // A dual-type species lands in the sets of both its types.
                REQUIRED_SPECIES_BY_TYPE.computeIfAbsent(typeName, t -> new HashSet<>()).add(speciesId);
            }
        }

        requiredBuilt = !REQUIRED_SPECIES_BY_TYPE.isEmpty();
    }

    static void ensureRequiredBuilt() {
        if (!requiredBuilt) buildRequiredSets();
    }

    static Set<String> getRequiredSpeciesForType(String type) {
        return REQUIRED_SPECIES_BY_TYPE.getOrDefault(type, Collections.emptySet());
    }

    static Set<String> getAllTypes() {
        // Returns a copy, so callers can change it without touching the map.
        return new HashSet<>(REQUIRED_SPECIES_BY_TYPE.keySet());
    }

    private static void onPokemonCaptured(PokemonCapturedEvent event) {
        class_3222 player = event.getPlayer();
        if (player == null) return;

        class_3218 world = player.method_51469();
        QuestsSavedData data = QuestsSavedData.get(world);
        QuestsSavedData.PlayerProgress progress = data.getProgress(player.method_5667());

        // 1) Suivi individuel: ajouter l'espèce capturée et sauvegarder tout de suite
        class_2960 idObj = event.getPokemon().getSpecies().getResourceIdentifier();
        if (idObj == null) return;

        var speciesId = idObj.toString();
        // Saves only when the species is new, which avoids a file rewrite on repeat captures.
        if (progress.getCapturedSpecies().add(speciesId)) data.setDirty();

        // 2) Types: un type peut être null
        Iterable<ElementalType> types = event.getPokemon().getTypes();
        if (types == null) return;

        Iterator<ElementalType> it = types.iterator();
        if (!it.hasNext()) return;

        while (it.hasNext()) {
            ElementalType type = it.next();
            if (type == null) continue;

            String typeName = normalizeType(type.getName());

            // Types already completed are skipped, so the message is sent once per type.
            if (progress.getCompletedTypes().contains(typeName)) continue;

            Set<String> required = REQUIRED_SPECIES_BY_TYPE.get(typeName);
            // Uses the map as it stands, so while it is still empty no type is completed here.
            if (required == null || required.isEmpty()) continue;

            // Recomputed for each type, including the reflective Pokédex lookup, so a dual-type
            // capture does it up to twice.
            Set<String> obtainedSpecies = getObtainedSpecies(player, progress);

            if (obtainedSpecies.containsAll(required)) {
                progress.getCompletedTypes().add(typeName);
                data.setDirty();
                player.method_43496(class_2561.method_43470("Qu\u00eate termin\u00e9e : Attraper tous les Pok\u00e9mon de type " + typeName));
            }
        }
    }


    /**
     * Returns a new set seeded with the saved captures, so callers may change it freely. Each
     * reflective step that cannot find its member returns what has been gathered so far, and any
     * Throwable does the same, so the result always contains every saved capture.
     */
    private static Set<String> getObtainedSpecies(class_3222 player, QuestsSavedData.PlayerProgress progress) {
        Set<String> out = new HashSet<>(progress.getCapturedSpecies());

        try {
            // Cobblemon.INSTANCE.getPlayerDataManager().get(player.getUUID(), PlayerInstancedDataStoreTypes.POKEDEX)
            Class<?> cobblemonClass = Class.forName("com.cobblemon.mod.common.Cobblemon");
            Object cobblemonObj;
            try {
                cobblemonObj = cobblemonClass.getField("INSTANCE").get(null);
            } catch (NoSuchFieldException e) {
                cobblemonObj = null;
            }

            Object playerDataManager;
            try {
                playerDataManager = cobblemonClass.getMethod("getPlayerDataManager").invoke(cobblemonObj);
            } catch (NoSuchMethodException e) {
                // fallback: champ playerDataManager
                try {
                    playerDataManager = cobblemonClass.getField("playerDataManager").get(cobblemonObj);
                } catch (NoSuchFieldException ignored) {
                    playerDataManager = null;
                }
            }
            if (playerDataManager == null) return out;

            // PlayerInstancedDataStoreTypes.INSTANCE.getPOKEDEX()
            PlayerInstancedDataStoreType pokedexType = PlayerInstancedDataStoreTypes.INSTANCE.getPOKEDEX();

            Object pokedexManager = null;
            // Picks the first public method found that takes (UUID, PlayerInstancedDataStoreType),
            // has "get" in its name, and returns, for the player's UUID and the POKEDEX type, an
            // object whose class name ends in PokedexManager. Methods that throw or return null
            // are passed over.
            for (Method m : playerDataManager.getClass().getMethods()) {
                if (m.getParameterCount() != 2) continue;
                Class<?>[] p = m.getParameterTypes();
                if (!UUID.class.isAssignableFrom(p[0]) || !PlayerInstancedDataStoreType.class.isAssignableFrom(p[1])) continue;
                if (!m.getName().toLowerCase(java.util.Locale.ROOT).contains("get")) continue;
                try {
                    Object candidate = m.invoke(playerDataManager, player.method_5667(), pokedexType);
                    if (candidate == null) continue;
                    if (candidate.getClass().getName().endsWith("PokedexManager")) {
                        pokedexManager = candidate;
                        break;
                    }
                } catch (Throwable ignored) {
                }
            }

            if (pokedexManager == null) return out;

            Method getSpeciesRecords;
            try {
                getSpeciesRecords = pokedexManager.getClass().getMethod("getSpeciesRecords");
            } catch (NoSuchMethodException e) {
                return out;
            }

            Object mapObj = getSpeciesRecords.invoke(pokedexManager);
            if (!(mapObj instanceof Map<?, ?> map)) return out;

            // Only the keys of the species records are used, so any recorded species counts as
            // obtained whatever the record holds.
            for (Object key : map.keySet()) {
                if (key instanceof class_2960 rl) {
                    out.add(rl.toString());
                } else if (key != null) {
                    // fallback defensif
                    out.add(key.toString());
                }
            }
        } catch (Throwable ignored) {
        }

        return out;
    }

    /**
     * For example " Fire " becomes "fire", and a null name maps to "unknown".
     */
    private static String normalizeType(String name) {
        if (name == null) return "unknown";
        return name.trim().toLowerCase(java.util.Locale.ROOT);
    }
}
