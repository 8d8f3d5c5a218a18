// Stand-in for Cobblemon's player data store manager: each player's data of each store type; here the one type, the Pokédex.
package com.cobblemon.mod.common.api.storage.player;

import com.cobblemon.mod.common.api.pokedex.PokedexManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class PlayerDataStoreManager {
    private final Map<UUID, PokedexManager> pokedexes = new HashMap<>();

    /** The player's data of that store type, or null for a type this stand-in does not keep. */
    public PokedexManager get(UUID playerId, PlayerInstancedDataStoreType type) {
        if (type != PlayerInstancedDataStoreTypes.INSTANCE.getPOKEDEX()) return null;
        return pokedexes.computeIfAbsent(playerId, id -> new PokedexManager());
    }
}
