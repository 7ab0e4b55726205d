package unnamed;

/**
 * A node of a tree, built by WidgetRenderer.createNode: a button painted and measured as a node
 * by the renderer that built it, kept between the minimum and maximum sizes it was given.
 */
public class Button2 extends Button {
    private final WidgetRenderer renderer;
    private final Size minSize;
    private final Size maxSize;

    /**
     * The tree keeps the node's parent, state, styles, depth and index; the node needs only its
     * renderer, text and sizes.
     */
    public Button2(WidgetRenderer renderer, String text, Container parent, boolean selected, boolean expanded, Style style,
            Style selectedStyle, int depth, Size maxSize, Size minSize, int index) {
        super(text);
        this.renderer = renderer;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    public void paint(Graphics g) {
        renderer.paintLabel(g, this);
    }

    protected Size calcPreferredSize() {
        Size size = renderer.measureLabel(this);
        if (minSize != null) {
            size.setWidth(Math.max(size.getWidth(), minSize.getWidth()));
            size.setHeight(Math.max(size.getHeight(), minSize.getHeight()));
        }
        if (maxSize != null) {
            size.setWidth(Math.min(size.getWidth(), maxSize.getWidth()));
            size.setHeight(Math.min(size.getHeight(), maxSize.getHeight()));
        }
        return size;
    }
}
