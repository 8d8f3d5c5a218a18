// Stand-in for Minecraft's PlayerInventory (class_1661): 36 slots, up to 64 of one item in each.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
    /** main: the stacks held */
    public final List<class_1799> field_7547 = new ArrayList<>();

    /** insertStack: fills stacks of the same item, then free slots; takes what fits from the stack, true when some did */
    public boolean method_7394(class_1799 stack) {
        int before = stack.count;
        for (class_1799 held : field_7547) {
            // Here all items stack to 64, not each item's maximum.
            int moved = held.item == stack.item ? Math.min(stack.count, 64 - held.count) : 0;
            held.count += moved;
            stack.count -= moved;
        }
        while (stack.count > 0 && field_7547.size() < 36) {
            int moved = Math.min(stack.count, 64);
            field_7547.add(new class_1799(stack.item, moved));
            stack.count -= moved;
        }
        return stack.count < before;
    }
}
