// Stand-in for Minecraft's DrawContext (class_332): draws into a java.awt image with the game's ARGB colours (a text colour with no
// alpha is opaque), a shadow under text, and a scissor rectangle.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_332 {
    private final Graphics2D graphics;

    public class_332(BufferedImage image) {
        this.graphics = image.createGraphics();
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawTextWithShadow */
    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        int baseline = y + textRenderer.metrics.getAscent() - 1;
        graphics.setFont(textRenderer.font);
        graphics.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
        graphics.drawString(text, x + 1, baseline + 1);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, baseline);
        return x + textRenderer.method_1727(text);
    }

    /** drawCenteredTextWithShadow */
    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_25303(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color);
    }

    /** drawCenteredTextWithShadow, for a Text */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_25300(textRenderer, text.getString(), centerX, y, color);
    }

    /** enableScissor */
    public void method_44379(int x1, int y1, int x2, int y2) {
        // This replaces any clip; Minecraft's scissors nest on a stack.
        graphics.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    /** disableScissor */
    public void method_44380() {
        graphics.setClip(null);
    }
}
