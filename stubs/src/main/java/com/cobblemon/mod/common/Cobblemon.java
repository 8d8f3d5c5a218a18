// Stand-in for Cobblemon's main object: of it, the mod reaches the player data manager, by reflection.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.player.PlayerDataStoreManager;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();

    private PlayerDataStoreManager playerDataManager = new PlayerDataStoreManager();

    private Cobblemon() {}

    public PlayerDataStoreManager getPlayerDataManager() {
        return playerDataManager;
    }

    /** Player data belongs to a world: each server starts with its own. */
    public void setPlayerDataManager(PlayerDataStoreManager playerDataManager) {
        this.playerDataManager = playerDataManager;
    }
}
