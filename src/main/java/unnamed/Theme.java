package unnamed;

/**
 * The look and feel: the renderer every component paints and measures through, and the
 * default colours and font of new styles.
 */
public final class Theme {
    static final Colors colors = new Colors(0x000000, 0xffffff, 0xffffff, 0x3399ff);
    private static WidgetRenderer renderer;

    private Theme() {
    }

    /**
     * Installs the look and feel.
     */
    public static void apply() {
        renderer = new WidgetRenderer();
    }

    static WidgetRenderer getRenderer() {
        return renderer;
    }

    public static Font getDefaultFont() {
        return Font.getDefault();
    }
}
