// Stand-in for Cobblemon's Species: a species' id and its types.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.List;

import net.minecraft.class_2960;

public final class Species {
    private final class_2960 resourceIdentifier;
    private final List<ElementalType> types;

    public Species(class_2960 resourceIdentifier, List<ElementalType> types) {
        this.resourceIdentifier = resourceIdentifier;
        this.types = types;
    }

    public class_2960 getResourceIdentifier() {
        return resourceIdentifier;
    }

    public Iterable<ElementalType> getTypes() {
        return types;
    }
}
