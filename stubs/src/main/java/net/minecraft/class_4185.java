// Stand-in for Minecraft's ButtonWidget (class_4185): a box with its label that runs its action when the left button clicks it.
package net.minecraft;

public class class_4185 {
    private final class_2561 message;
    private final class_4241 onPress;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private class_4185(class_2561 message, class_4241 onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** builder */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    /** getX */
    public int method_46426() {
        return x;
    }

    /** getY */
    public int method_46427() {
        return y;
    }

    /** getWidth */
    public int method_25368() {
        return width;
    }

    /** getHeight */
    public int method_25364() {
        return height;
    }

    /** render */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Flat filled rectangles stand in for the button here, where Minecraft's ButtonWidget
        // draws a textured sprite.
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF6B6B6B);
        context.method_27534(class_310.method_1551().field_1772, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    /** mouseClicked */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Unlike Minecraft's ButtonWidget, this stub checks neither whether the button is active
        // nor whether it is visible, and plays no click sound: any left click inside the box
        // presses it.
        if (button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        onPress.onPress(this);
        return true;
    }

    /** PressAction */
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Builder */
    public static final class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** dimensions */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y, width, height);
        }
    }
}
