// Stand-in for Minecraft's TextRenderer (class_327): a Java2D font about the size of the game's, measured with its metrics.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class class_327 {
    final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 10);
    /**
     * Widths differ from the game's font.
     */
    final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);

    /** getWidth */
    public int method_1727(String text) {
        return metrics.stringWidth(text);
    }
}
