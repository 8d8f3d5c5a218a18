// Stand-in for Minecraft's PlayerInventory (class_1661): 36 slots, a stack to each.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
    /** main: the stacks held */
    public final List<class_1799> field_7547 = new ArrayList<>();

    /** insertStack: false when no slot is free */
    public boolean method_7394(class_1799 stack) {
        if (field_7547.size() >= 36) return false;
        return field_7547.add(stack);
    }
}
