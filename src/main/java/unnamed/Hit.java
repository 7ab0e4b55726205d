package unnamed;

/**
 * A rectangle: its top-left corner and its size.
 */
public final class Hit {
    private final int x;
    private final int y;
    private final Size size;

    public Hit(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.size = new Size(width, height);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Size getSize() {
        return size;
    }

    /**
     * True when the two rectangles, each given as x, y, width and height, share a pixel.
     */
    public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }
}
