package unnamed;

/**
 * How a component looks: colours, font, padding and opacity.
 */
public final class Style {
    private int fgColor;
    private int bgColor;
    private int selectedFgColor;
    private int selectedBgColor;
    private Font font;
    // top, left, bottom, right
    private final int[] padding = {2, 2, 2, 2};
    private int transparency = 255;

    public Style() {
        setColors(null);
    }

    /**
     * Takes the colours of the set, or the theme's when it is null.
     */
    public void setColors(Colors colors) {
        if (colors == null) {
            colors = Theme.colors;
        }
        fgColor = colors.fgColor;
        bgColor = colors.bgColor;
        selectedFgColor = colors.selectedFgColor;
        selectedBgColor = colors.selectedBgColor;
    }

    public int getFgColor() {
        return fgColor;
    }

    /**
     * @param override kept for the callers' form; the colour is set either way
     */
    public void setForegroundColor(int color, boolean override) {
        fgColor = color;
    }

    public int getBgColor() {
        return bgColor;
    }

    /**
     * @param override kept for the callers' form; the colour is set either way
     */
    public void setBackgroundColor(int color, boolean override) {
        bgColor = color;
    }

    public int getSelectedFgColor() {
        return selectedFgColor;
    }

    public int getSelectedBgColor() {
        return selectedBgColor;
    }

    /**
     * The theme's font until one is set.
     */
    public Font getFont() {
        return font != null ? font : Theme.getDefaultFont();
    }

    public void setFont(Font font) {
        this.font = font;
    }

    /**
     * @param side 0 top, 1 left, 2 bottom, 3 right
     */
    public int getPadding(int side) {
        return padding[side];
    }

    public void setPadding(int top, int left, int bottom, int right) {
        padding[0] = top;
        padding[1] = left;
        padding[2] = bottom;
        padding[3] = right;
    }

    /**
     * 0 clear to 255 solid.
     */
    public int getTransparency() {
        return transparency;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }
}
