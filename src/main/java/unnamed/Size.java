/*
 * A mutable pair of ints whose setters change it in place, so a holder can adjust a Size it was
 * handed, as Panel does with its measured height.
 */
package unnamed;

/**
 * A width and a height.
 */
public final class Size {
    private int width;
    private int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
