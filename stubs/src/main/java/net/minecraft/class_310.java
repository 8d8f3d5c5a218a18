// Stand-in for Minecraft's MinecraftClient (class_310): the one client, its window of 854 x 480, the open screen, and the player of
// the integrated server that it plays as. Screens opening and closing are printed to standard output.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public static final int WINDOW_WIDTH = 854;
    public static final int WINDOW_HEIGHT = 480;

    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** currentScreen */
    public class_437 field_1755;
    /** The server-side player this client is connected as (stands in for the connection). */
    public class_3222 serverPlayer;

    /** getInstance */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** setScreen */
    public void method_1507(class_437 screen) {
        // The old screen gets no removed call here, unlike Minecraft's.
        field_1755 = screen;
        if (screen == null) {
            System.out.println("[screen] closed");
            return;
        }
        screen.method_25423(this, WINDOW_WIDTH, WINDOW_HEIGHT);
        System.out.println("[screen] " + screen.field_22785.getString());
    }

    public void execute(Runnable task) {
        task.run();
    }
}
