// Stand-in for Minecraft's Text (class_2561): a literal string, or a translation key, shown as it is since no language is loaded.
package net.minecraft;

public final class class_2561 {
    private final String string;

    private class_2561(String string) {
        this.string = string;
    }

    /** Text.literal */
    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    /** Text.translatable */
    public static class_2561 method_43471(String key) {
        return new class_2561(key);
    }

    public String getString() {
        return string;
    }
}
