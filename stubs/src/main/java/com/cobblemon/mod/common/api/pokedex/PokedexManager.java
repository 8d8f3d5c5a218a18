// Stand-in for Cobblemon's PokedexManager: a player's Pokédex, a record for each species the player has met.
package com.cobblemon.mod.common.api.pokedex;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class PokedexManager {
    private final Map<class_2960, Species> speciesRecords = new HashMap<>();

    public Map<class_2960, Species> getSpeciesRecords() {
        return speciesRecords;
    }
}
