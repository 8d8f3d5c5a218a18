// Stand-in for Minecraft's Screen (class_437): a title, a size, and the buttons added to it, which it draws and clicks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    /** title */
    protected final class_2561 field_22785;
    /** width */
    protected int field_22789;
    /** height */
    protected int field_22790;
    /** textRenderer */
    protected class_327 field_22793;
    /** client */
    protected class_310 field_22787;
    private final List<class_4185> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** init(client, width, height): sizes the screen, then lays it out */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** clearChildren */
    protected void method_37067() {
        children.clear();
    }

    /** addDrawableChild */
    protected <T extends class_4185> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /** render: the background, then the buttons */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4185 child : children) child.method_25394(context, mouseX, mouseY, delta);
    }

    /** renderBackground: darkens the game behind the screen */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // A flat fill, where Minecraft draws a gradient or blur behind the screen.
        context.method_25294(0, 0, field_22789, field_22790, 0xA0101010);
    }

    /** mouseClicked: presses the button under the cursor */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_4185 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    /** mouseScrolled */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** shouldPause */
    public boolean method_25421() {
        return true;
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }
}
