/*
 * Decides whether a player may claim a type quest reward or a milestone reward. It compares the
 * required species sets from TypeQuestManager against the species the player has obtained. Both
 * checks build the required data first. Obtained species come from the player's saved captured
 * list merged with Pokédex record keys read through reflection, so any reflective failure just
 * leaves fewer species to match.
 */
package torterix.mc.quests;

import com.cobblemon.mod.common.api.storage.player.PlayerInstancedDataStoreType;
import com.cobblemon.mod.common.api.storage.player.PlayerInstancedDataStoreTypes;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Auto quest reward eligibility helpers.
 *
 * Type quest "completion" is derived from captured species and Cobblemon's Pokédex records.
 */
public final class TypeQuestRewards {
    private TypeQuestRewards() {}

    /**
     * Returns true only when every required species for the type is in the obtained set. A null or
     * blank name, or a type whose required set is empty, yields false, so a type with nothing
     * required can never be claimed.
     */
    public static boolean canClaimTypeReward(class_3222 player, QuestsSavedData.PlayerProgress progress, String typeName) {
        if (typeName == null || typeName.isBlank()) return false;

        // Called before the lookup so the required sets exist; the milestone check does the same.
        TypeQuestManager.ensureRequiredBuilt();
        Set<String> required = TypeQuestManager.getRequiredSpeciesForType(typeName);
        if (required.isEmpty()) return false;

        Set<String> obtained = getObtainedSpecies(player, progress);
        return obtained.containsAll(required);
    }

    /**
     * Counts how many types are fully obtained and compares that count against threshold. For
     * example, with five types of which two have every required species, a threshold of 3 gives 2
     * >= 3, which is false. A threshold of zero or less is rejected rather than being trivially
     * met.
     */
    public static boolean canClaimMilestoneReward(class_3222 player, QuestsSavedData.PlayerProgress progress, int threshold) {
        if (threshold <= 0) return false;
        TypeQuestManager.ensureRequiredBuilt();

        Set<String> obtained = getObtainedSpecies(player, progress);
        int completedCount = 0;
        for (String typeName : TypeQuestManager.getAllTypes()) {
            Set<String> required = TypeQuestManager.getRequiredSpeciesForType(typeName);
            // Types with no required species are skipped, so they never count toward a milestone.
            if (required.isEmpty()) continue;
            if (obtained.containsAll(required)) completedCount++;
        }
        return completedCount >= threshold;
    }

    /**
     * Returns a new set that starts as a copy of the captured species, so adding Pokédex keys
     * never touches the saved progress. Every early return hands back whatever was gathered so
     * far.
     */
    private static Set<String> getObtainedSpecies(class_3222 player, QuestsSavedData.PlayerProgress progress) {
        // 1) Progress fallback (captured)
        HashSet<String> out = new HashSet<>(progress.getCapturedSpecies());

        // 2) Pokedex sources
        try {
            Class<?> cobblemonClass = Class.forName("com.cobblemon.mod.common.Cobblemon");
            Object cobblemonObj;
            try {
                // If no INSTANCE field exists, the receiver stays null, which works only when the
                // accessor below is static. An instance accessor invoked on a null receiver
                // throws, and the outer catch then returns the captured species alone.
                cobblemonObj = cobblemonClass.getField("INSTANCE").get(null);
            } catch (NoSuchFieldException ignored) {
                cobblemonObj = null;
            }

            // Cobblemon.getPlayerDataManager() or Cobblemon.playerDataManager
            Object playerDataManager;
            try {
                playerDataManager = cobblemonClass.getMethod("getPlayerDataManager").invoke(cobblemonObj);
            } catch (NoSuchMethodException ignored) {
                try {
                    playerDataManager = cobblemonClass.getField("playerDataManager").get(cobblemonObj);
                } catch (NoSuchFieldException ignored2) {
                    playerDataManager = null;
                }
            }
            if (playerDataManager == null) return out;

            PlayerInstancedDataStoreType pokedexType = PlayerInstancedDataStoreTypes.INSTANCE.getPOKEDEX();

            // Try each get(UUID, PlayerInstancedDataStoreType) until one yields a PokedexManager
            Object pokedexManager = null;
            // Scans public methods for one that takes a UUID and a PlayerInstancedDataStoreType
            // and whose name contains get. Each match is called with the player's id from
            // method_5667 and the Pokédex type, and the first result whose class name ends in
            // PokedexManager is kept. A candidate that throws is skipped so the next one is tried.
            for (Method m : playerDataManager.getClass().getMethods()) {
                if (m.getParameterCount() != 2) continue;
                Class<?>[] p = m.getParameterTypes();
                if (!UUID.class.isAssignableFrom(p[0])) continue;
                if (!PlayerInstancedDataStoreType.class.isAssignableFrom(p[1])) continue;
                if (!m.getName().toLowerCase(Locale.ROOT).contains("get")) continue;
                try {
                    Object candidate = m.invoke(playerDataManager, player.method_5667(), pokedexType);
                    if (candidate != null && candidate.getClass().getName().endsWith("PokedexManager")) {
                        pokedexManager = candidate;
                        break;
                    }
                } catch (Throwable ignored) {
                }
            }

            if (pokedexManager == null) return out;

            // getSpeciesRecords(): map keyed by species identifier
            Method getSpeciesRecords;
            try {
                getSpeciesRecords = pokedexManager.getClass().getMethod("getSpeciesRecords");
            } catch (NoSuchMethodException ignored) {
                return out;
            }

            Object mapObj = getSpeciesRecords.invoke(pokedexManager);
            // A result that is not a Map leaves only the captured species.
            if (!(mapObj instanceof Map<?, ?> map)) return out;

            // Non-null keys are added in their toString form, so they match required entries only
            // when those use the same string form.
            for (Object key : map.keySet()) {
                if (key instanceof class_2960 rl) {
                    out.add(rl.toString());
                } else if (key != null) {
                    out.add(key.toString());
                }
            }
            return out;

        } catch (Throwable ignored) {
            return out;
        }
    }
}
