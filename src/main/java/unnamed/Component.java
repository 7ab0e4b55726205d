package unnamed;

import java.util.Vector;

/**
 * A rectangle of the screen that paints itself. Its x and y are taken from its parent's origin.
 */
public class Component {
    private int x;
    private int y;
    private int width;
    private int height;
    private final Style style = new Style();
    private boolean visible = true;
    private boolean focusable;
    boolean focused;
    private boolean forward;
    Component parent;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Style getStyle() {
        return style;
    }

    /**
     * Paints the background; components with content paint it through the look and feel.
     */
    public void paint(Graphics g) {
        renderer().paintBackground(g, this);
    }

    /**
     * Has the screen drawn again with this component's current state.
     */
    public void repaint() {
        EventLoop loop = EventLoop.getInstance();
        if (loop != null) {
            loop.repaint();
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean hasFocus() {
        return focused;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public int getPreferredWidth() {
        return calcPreferredSize().getWidth();
    }

    public int getPreferredHeight() {
        return calcPreferredSize().getHeight();
    }

    /**
     * True when the last focus change gave this component the focus, false when it took it away.
     */
    public boolean isForward() {
        return forward;
    }

    protected Size calcPreferredSize() {
        return new Size(0, 0);
    }

    static WidgetRenderer renderer() {
        return Theme.getRenderer();
    }

    void setFocus(boolean focus) {
        focused = focus;
        forward = focus;
        focusChanged();
        repaint();
    }

    void focusChanged() {
    }

    /**
     * The components inside this one; empty for a leaf.
     */
    Vector getChildren() {
        return new Vector();
    }

    /**
     * Sets the bounds of the components inside this one.
     */
    void layout() {
    }

    int getAbsoluteX() {
        return parent == null ? x : parent.getChildOriginX() + x;
    }

    int getAbsoluteY() {
        return parent == null ? y : parent.getChildOriginY() + y;
    }

    int getChildOriginX() {
        return getAbsoluteX();
    }

    int getChildOriginY() {
        return getAbsoluteY();
    }

    /**
     * The innermost visible component at the screen point, or null when the point is outside.
     */
    Component componentAt(int px, int py) {
        if (!visible || px < getAbsoluteX() || py < getAbsoluteY() || px >= getAbsoluteX() + width
                || py >= getAbsoluteY() + height) {
            return null;
        }
        Vector children = getChildren();
        for (int i = children.size() - 1; i >= 0; i--) {
            Component c = ((Component) children.elementAt(i)).componentAt(px, py);
            if (c != null) {
                return c;
            }
        }
        return this;
    }

    /**
     * A key, as a lcdui game action, given to the focused component first; true when it used it.
     */
    boolean keyPressed(int gameAction) {
        return false;
    }

    /**
     * A press of the pointer at a point of this component, from its top-left corner.
     */
    void pointerPressed(int px, int py) {
        fire();
    }

    /**
     * What the fire key does to this component.
     */
    void fire() {
    }

    /**
     * Adds this component and those inside it to the vector, in painting order, skipping hidden
     * ones when visibleOnly is set.
     */
    void collect(Vector all, boolean visibleOnly) {
        if (visibleOnly && !visible) {
            return;
        }
        all.addElement(this);
        Vector children = getChildren();
        for (int i = 0; i < children.size(); i++) {
            ((Component) children.elementAt(i)).collect(all, visibleOnly);
        }
    }

    Component getRoot() {
        Component c = this;
        while (c.parent != null) {
            c = c.parent;
        }
        return c;
    }
}
