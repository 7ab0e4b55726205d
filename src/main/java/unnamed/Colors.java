package unnamed;

/**
 * A set of colours for a style: foreground and background, plain and selected.
 */
public final class Colors {
    final int fgColor;
    final int bgColor;
    final int selectedFgColor;
    final int selectedBgColor;

    public Colors(int fgColor, int bgColor, int selectedFgColor, int selectedBgColor) {
        this.fgColor = fgColor;
        this.bgColor = bgColor;
        this.selectedFgColor = selectedFgColor;
        this.selectedBgColor = selectedBgColor;
    }

    /**
     * The font that goes with the theme's colours.
     */
    public static Font getDefault() {
        return Font.getDefault();
    }
}
