// Stand-in for Cobblemon's Pokemon: one Pokémon, of a species and with that species' types.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;

public final class Pokemon {
    private final Species species;

    public Pokemon(Species species) {
        this.species = species;
    }

    public Species getSpecies() {
        return species;
    }

    public Iterable<ElementalType> getTypes() {
        return species.getTypes();
    }
}
