/*
 * Wraps a host lcdui graphics and passes most calls straight through to it. The additions are
 * gradient fills and a translucent fill. The gradient fills draw one line or one ellipse per
 * colour step, getting each colour from blend, and put back the caller's colour when done. The
 * translucent fill builds one row of ARGB pixels and draws it once per line through drawRGB, so
 * the host blends it over what is already there.
 */
package unnamed;

/**
 * The drawing surface of the toolkit, over the lcdui graphics of the host. Strings and images are
 * placed by their top-left corner.
 */
public class Graphics {
    /**
     * Combined once, so every text and image call passes the same anchor to the host.
     */
    private static final int TOP_LEFT = javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT;
    private final javax.microedition.lcdui.Graphics g;

    public Graphics(javax.microedition.lcdui.Graphics g) {
        this.g = g;
    }

    public void setColor(int rgb) {
        g.setColor(rgb);
    }

    public int getColor() {
        return g.getColor();
    }

    public void setFont(Font font) {
        g.setFont(font.font);
    }

    public void translate(int x, int y) {
        g.translate(x, y);
    }

    public int getClipX() {
        return g.getClipX();
    }

    public int getClipY() {
        return g.getClipY();
    }

    public int getClipWidth() {
        return g.getClipWidth();
    }

    public int getClipHeight() {
        return g.getClipHeight();
    }

    public void clipRect(int x, int y, int width, int height) {
        g.clipRect(x, y, width, height);
    }

    public void setClip(int x, int y, int width, int height) {
        g.setClip(x, y, width, height);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void drawRect(int x, int y, int width, int height) {
        g.drawRect(x, y, width, height);
    }

    public void fillRect(int x, int y, int width, int height) {
        g.fillRect(x, y, width, height);
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        g.drawArc(x, y, width, height, startAngle, arcAngle);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        g.fillArc(x, y, width, height, startAngle, arcAngle);
    }

    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
        g.fillTriangle(x1, y1, x2, y2, x3, y3);
    }

    public void drawString(String text, int x, int y) {
        g.drawString(text, x, y, TOP_LEFT);
    }

    public void drawImage(Image image, int x, int y) {
        g.drawImage(image.image, x, y, TOP_LEFT);
    }

    /**
     * Fills the rectangle with colours running from start to end, across its width when
     * horizontal is true, else down its height. The current colour is kept.
     */
    public void fillLinearGradient(int start, int end, int x, int y, int width, int height, boolean horizontal) {
        // Saved because the loop below calls setColor on every step.
        int color = g.getColor();
        // One colour step per pixel along the gradient's direction; a zero or negative extent
        // draws nothing.
        int steps = horizontal ? width : height;
        for (int i = 0; i < steps; i++) {
            g.setColor(blend(start, end, i, steps));
            if (horizontal) {
                // drawLine includes both end points, so height - 1 covers exactly height pixels.
                g.drawLine(x + i, y, x + i, y + height - 1);
            } else {
                g.drawLine(x, y + i, x + width - 1, y + i);
            }
        }
        g.setColor(color);
    }

    /**
     * Fills the ellipse in the rectangle with colours running from start at its rim to end at its
     * centre. The current colour is kept.
     */
    public void fillRadialGradient(int start, int end, int x, int y, int width, int height) {
        int color = g.getColor();
        // Each ring shrinks by one pixel on every side, so half the smaller side is the number of
        // rings. For example, 20 by 10 gives 5 rings. The floor of 1 still fills a tiny rectangle
        // and keeps blend from dividing by zero.
        int steps = Math.max(1, Math.min(width, height) / 2);
        for (int i = 0; i < steps; i++) {
            g.setColor(blend(start, end, i, steps));
            // Each smaller ellipse paints over the one before it, leaving a ring of each colour; i
            // = 0 covers the whole rectangle in the start colour.
            g.fillArc(x + i, y + i, width - 2 * i, height - 2 * i, 0, 360);
        }
        g.setColor(color);
    }

    /**
     * Fills the rectangle with the current colour at the given opacity, 0 clear to 255 solid.
     */
    public void fillRectAlpha(int x, int y, int width, int height, int alpha) {
        if (alpha >= 255) {
            g.fillRect(x, y, width, height);
        } else if (alpha > 0 && width > 0 && height > 0) {
            int[] row = new int[width];
            // Puts the alpha in the top byte over the current colour's RGB; alpha 128 on 0x3399ff
            // gives 0x803399ff.
            int argb = (alpha << 24) | (g.getColor() & 0xffffff);
            for (int i = 0; i < width; i++) {
                row[i] = argb;
            }
            for (int j = 0; j < height; j++) {
                // The same row array serves every line; processAlpha true makes the host blend it
                // over the pixels beneath.
                g.drawRGB(row, 0, width, x, y + j, width, 1, true);
            }
        }
    }

    /**
     * Interpolates each 8-bit channel on its own; the shifted inputs need no mask here because
     * channel masks them.
     */
    private static int blend(int start, int end, int step, int steps) {
        int r = channel(start >> 16, end >> 16, step, steps);
        int gr = channel(start >> 8, end >> 8, step, steps);
        int b = channel(start, end, step, steps);
        return r << 16 | gr << 8 | b;
    }

    private static int channel(int start, int end, int step, int steps) {
        start &= 255;
        end &= 255;
        // Integer division truncates, and both callers keep step below steps, so the end colour is
        // approached but never drawn. For example, start 0, end 255, step 1 of 4 gives 0 + 255 * 1
        // / 4 = 63.
        return start + (end - start) * step / steps;
    }
}
