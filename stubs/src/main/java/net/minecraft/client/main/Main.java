// Stand-in host: does the part of Minecraft and Fabric Loader that the mod needs, and no more. It reads fabric.mod.json from the
// classpath and runs the entrypoints it names, loads a species file into PokemonSpecies, starts a server on a world folder with
// one player, and plays that player from typed lines, printing what the game would show (see the README).
package net.minecraft.client.main;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.pokedex.PokedexManager;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.storage.player.PlayerDataStoreManager;
import com.cobblemon.mod.common.api.storage.player.PlayerInstancedDataStoreTypes;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Main {
    /** The offline-mode UUID of the player "Player", the same from run to run. */
    public static final UUID PLAYER_UUID = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));

    private static final class_310 CLIENT = class_310.method_1551();
    private static boolean modsInitialized;

    static {
        // Cobblemon's items that the mod gives.
        class_7923.field_41178.method_10230(new class_2960("cobblemon", "ultra_ball"), new class_1792());
        class_7923.field_41178.method_10230(new class_2960("cobblemon", "master_ball"), new class_1792());
    }

    private final class_3222 player;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private int mouseX;
    private int mouseY;

    /** Loads the mods (once in a process, as the game does), then starts a server on the world folder with the species given. */
    public Main(Path worldFolder, Path speciesFile) throws IOException {
        if (!modsInitialized) {
            modsInitialized = true;
            for (Object entrypoint : entrypoints("main")) ((ModInitializer) entrypoint).onInitialize();
            for (Object entrypoint : entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        PokemonSpecies.load(speciesFile);
        Cobblemon.INSTANCE.setPlayerDataManager(new PlayerDataStoreManager());
        MinecraftServer server = new MinecraftServer(worldFolder);
        player = new class_3222(new class_3218(server), PLAYER_UUID);
        CLIENT.serverPlayer = player;
        CLIENT.field_1755 = null;
        // The registry access and the environment are passed as null here, where Fabric API passes
        // real ones to each command registration callback.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        // Only SERVER_STARTED is fired. Fabric API also fires SERVER_STARTING before it, which no
        // listener receives in this host.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    public static void main(String[] args) throws IOException {
        if (args.length == 1 && args[0].equals("--datagen")) {
            System.out.println("[datagen] packs created: " + datagen().getPacks().size());
            return;
        }
        if (args.length != 2) {
            System.out.println("Usage: <world folder> <species file>, or --datagen");
            return;
        }
        Main game = new Main(Path.of(args[0]), Path.of(args[1]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            game.type(line.trim());
        }
    }

    /** Runs the `fabric-datagen` entrypoints with a data generator, which it returns. */
    public static FabricDataGenerator datagen() throws IOException {
        FabricDataGenerator generator = new FabricDataGenerator();
        for (Object entrypoint : entrypoints("fabric-datagen")) {
            ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
        }
        return generator;
    }

    private static List<Object> entrypoints(String name) throws IOException {
        List<Object> created = new ArrayList<>();
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonArray classes = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(name);
            if (classes == null) return created;
            for (JsonElement className : classes) {
                // Each entry must be a plain class name with a public no-argument constructor.
                // Fabric Loader also accepts entries that are objects with an adapter and a value,
                // and references to fields or methods, which this stub does not handle.
                created.add(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the " + name + " entrypoint", e);
        }
        return created;
    }

    /** One typed line: a /command, capture, seen, click, scroll, screenshot or inventory. */
    public void type(String line) throws IOException {
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "capture" -> capture(words[1]);
                case "seen" -> seen(words[1]);
                case "click", "scroll" -> {
                    mouseX = Integer.parseInt(words[1]);
                    mouseY = Integer.parseInt(words[2]);
                    class_437 screen = CLIENT.field_1755;
                    if (screen == null) {
                        System.out.println("[host] no screen is open");
                        return;
                    }
                    render(); // the game draws a frame before it takes input
                    if (words[0].equals("click")) screen.method_25402(mouseX, mouseY, 0);
                    else screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(words[3]));
                }
                case "screenshot" -> {
                    Path file = Path.of(words[1]).toAbsolutePath();
                    Files.createDirectories(file.getParent());
                    ImageIO.write(render(), "png", file.toFile());
                    System.out.println("[host] screenshot written to " + words[1]);
                }
                case "inventory" -> System.out.println("[inventory] " + player.method_31548().field_7547 + " dropped: " + player.dropped);
                default -> {
                    if (!line.startsWith("/")) {
                        System.out.println("[host] unknown input: " + line);
                        return;
                    }
                    try {
                        dispatcher.execute(line.substring(1), new class_2168(player));
                    } catch (IllegalArgumentException e) {
                        System.out.println("[chat] " + e.getMessage());
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            System.out.println("[host] missing or bad argument: " + line);
        }
    }

    private void capture(String name) {
        Species species = species(name);
        if (species == null) return;
        System.out.println("[host] captured " + species.getResourceIdentifier());
        CobblemonEvents.POKEMON_CAPTURED.post(new PokemonCapturedEvent(new Pokemon(species), player));
    }

    private void seen(String name) {
        Species species = species(name);
        if (species == null) return;
        PokedexManager pokedex = Cobblemon.INSTANCE.getPlayerDataManager().get(PLAYER_UUID, PlayerInstancedDataStoreTypes.INSTANCE.getPOKEDEX());
        pokedex.getSpeciesRecords().put(species.getResourceIdentifier(), species);
        System.out.println("[host] Pokédex records " + species.getResourceIdentifier());
    }

    private static Species species(String name) {
        Species species = PokemonSpecies.getByName(name);
        if (species == null) System.out.println("[host] unknown species: " + name);
        return species;
    }

    /** A frame of the open screen, with the mouse where it was last moved. */
    private BufferedImage render() {
        BufferedImage image = new BufferedImage(class_310.WINDOW_WIDTH, class_310.WINDOW_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        if (CLIENT.field_1755 != null) CLIENT.field_1755.method_25394(new class_332(image), mouseX, mouseY, 0);
        return image;
    }
}
