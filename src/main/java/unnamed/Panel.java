package unnamed;

import java.util.Vector;

/**
 * A component that holds others. With a BorderLayout they go to its edges and centre; without
 * one they are set in a row.
 */
public class Panel extends Component {
    private BorderLayout layout;
    private final Vector children = new Vector();
    private final Vector constraints = new Vector();

    public Panel() {
    }

    public Panel(BorderLayout layout) {
        this.layout = layout;
    }

    public void setLayout(BorderLayout layout) {
        this.layout = layout;
    }

    public void add(Component component) {
        add(null, component);
    }

    public void add(String constraint, Component component) {
        component.parent = this;
        children.addElement(component);
        constraints.addElement(constraint);
    }

    /**
     * Paints the background, then the visible children from the panel's origin.
     */
    public void paint(Graphics g) {
        super.paint(g);
        g.translate(getX(), getY());
        for (int i = 0; i < children.size(); i++) {
            Component c = (Component) children.elementAt(i);
            if (c.isVisible()) {
                c.paint(g);
            }
        }
        g.translate(-getX(), -getY());
    }

    /**
     * The children's size, with the height kept free at the top.
     */
    protected Size calcPreferredSize() {
        Size size;
        if (layout != null) {
            size = layout.preferredSize(children);
        } else {
            int w = 0;
            int h = 0;
            for (int i = 0; i < children.size(); i++) {
                Component c = (Component) children.elementAt(i);
                w += c.getPreferredWidth();
                h = Math.max(h, c.getPreferredHeight());
            }
            size = new Size(w, h);
        }
        size.setHeight(size.getHeight() + getTopInset());
        return size;
    }

    /**
     * The height kept free at the top of the panel, above its children.
     */
    int getTopInset() {
        return 0;
    }

    Vector getChildren() {
        return children;
    }

    /**
     * A row gives each child its preferred width while they all fit, else an equal share.
     */
    void layout() {
        int top = getTopInset();
        if (layout != null) {
            layout.layout(children, constraints, 0, top, getWidth(), getHeight() - top);
            return;
        }
        int n = children.size();
        boolean fits = calcPreferredSize().getWidth() <= getWidth();
        int x = 0;
        for (int i = 0; i < n; i++) {
            Component c = (Component) children.elementAt(i);
            int w = fits ? c.getPreferredWidth() : getWidth() / n;
            BorderLayout.place(c, x, top, w, getHeight() - top);
            x += w;
        }
    }
}
