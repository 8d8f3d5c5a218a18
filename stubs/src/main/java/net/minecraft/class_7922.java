// Stand-in for Minecraft's DefaultedRegistry (class_7922): entries by id, and the default entry for an id not registered.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_7922<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final class_2960 defaultId;

    public class_7922(class_2960 defaultId, T defaultEntry) {
        this.defaultId = defaultId;
        entries.put(defaultId, defaultEntry);
    }

    /** Registry.register */
    public T method_10230(class_2960 id, T entry) {
        // A repeated id overwrites here; Minecraft's registry refuses duplicates.
        entries.put(id, entry);
        return entry;
    }

    /** get */
    public T method_10223(class_2960 id) {
        return entries.getOrDefault(id, entries.get(defaultId));
    }

    /** getId */
    public class_2960 method_10221(T entry) {
        for (Map.Entry<class_2960, T> e : entries.entrySet()) {
            if (e.getValue() == entry) return e.getKey();
        }
        return defaultId;
    }
}
