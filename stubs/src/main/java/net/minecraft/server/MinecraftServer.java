// Stand-in for Minecraft's MinecraftServer: a server on a world folder, which runs the tasks handed to it at once.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.class_5218;

public class MinecraftServer {
    private final Path worldFolder;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
    }

    /** getSavePath */
    public Path method_27050(class_5218 savePath) {
        return worldFolder.resolve(savePath.method_27423()).normalize();
    }

    public void execute(Runnable task) {
        task.run();
    }
}
