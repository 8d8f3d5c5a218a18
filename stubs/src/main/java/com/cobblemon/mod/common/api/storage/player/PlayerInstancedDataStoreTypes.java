// Stand-in for Cobblemon's PlayerInstancedDataStoreTypes: of the kinds of per-player data, the Pokédex.
package com.cobblemon.mod.common.api.storage.player;

import net.minecraft.class_2960;

public final class PlayerInstancedDataStoreTypes {
    public static final PlayerInstancedDataStoreTypes INSTANCE = new PlayerInstancedDataStoreTypes();

    private final PlayerInstancedDataStoreType pokedex = new PlayerInstancedDataStoreType(new class_2960("cobblemon", "pokedex"));

    private PlayerInstancedDataStoreTypes() {}

    public PlayerInstancedDataStoreType getPOKEDEX() {
        return pokedex;
    }
}
