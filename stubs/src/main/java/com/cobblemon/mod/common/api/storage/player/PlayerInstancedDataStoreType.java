// Stand-in for Cobblemon's PlayerInstancedDataStoreType: a kind of per-player data, known by its id.
package com.cobblemon.mod.common.api.storage.player;

import net.minecraft.class_2960;

public record PlayerInstancedDataStoreType(class_2960 id) {
}
