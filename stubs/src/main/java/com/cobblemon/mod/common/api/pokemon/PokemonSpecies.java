// Stand-in for Cobblemon's PokemonSpecies: the species the game implements, loaded from a species file (the stand-in for
// Cobblemon's species data): one species a line, its id then its types, e.g. `cobblemon:bulbasaur grass poison`.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Species;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;

public final class PokemonSpecies {
    private PokemonSpecies() {}

    private static final List<Species> IMPLEMENTED = new ArrayList<>();

    public static List<Species> getImplemented() {
        return IMPLEMENTED;
    }

    public static void load(Path speciesFile) throws IOException {
        IMPLEMENTED.clear();
        for (String line : Files.readAllLines(speciesFile)) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) continue;
            List<ElementalType> types = new ArrayList<>();
            for (int i = 1; i < words.length; i++) types.add(new ElementalType(words[i]));
            IMPLEMENTED.add(new Species(class_2960.method_60654(words[0]), types));
        }
    }

    /** The species of that id, or of that name in any namespace; null when none. */
    public static Species getByName(String name) {
        for (Species species : IMPLEMENTED) {
            class_2960 id = species.getResourceIdentifier();
            if (id.toString().equals(name) || id.path().equals(name)) return species;
        }
        return null;
    }
}
