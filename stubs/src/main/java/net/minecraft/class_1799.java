// Stand-in for Minecraft's ItemStack (class_1799): a count of an item.
package net.minecraft;

public final class class_1799 {
    final class_1792 item;
    int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty */
    public boolean method_7960() {
        return count <= 0;
    }

    @Override
    public String toString() {
        return count + " " + class_7923.field_41178.method_10221(item);
    }
}
