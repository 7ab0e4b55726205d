/*
 * Computes bounds from two parallel vectors, children and their constraint strings, which must be
 * the same length. place sets a child's bounds and then calls its layout, so nested panels arrange
 * their own children once their size is known.
 */
package unnamed;

import java.util.Vector;

/**
 * Places a panel's children at its "North" and "South" edges, at their preferred heights, and
 * gives "Center" the rest.
 */
public final class BorderLayout {

    void layout(Vector children, Vector constraints, int x, int y, int width, int height) {
        int top = y;
        int bottom = y + height;
        Component center = null;
        for (int i = 0; i < children.size(); i++) {
            Component c = (Component) children.elementAt(i);
            String where = (String) constraints.elementAt(i);
            if ("North".equals(where)) {
                place(c, x, top, width, c.getPreferredHeight());
                top += c.getHeight();
            } else if ("South".equals(where)) {
                int h = c.getPreferredHeight();
                bottom -= h;
                place(c, x, bottom, width, h);
            } else {
                // Any constraint other than North or South counts as center; with several such
                // children only the last one is placed.
                center = c;
            }
        }
        if (center != null) {
            // With height 100, North preferred 20 and South 30, center gets y+20 and height 50;
            // edges that overlap give it 0.
            place(center, x, top, width, Math.max(0, bottom - top));
        }
    }

    Size preferredSize(Vector children) {
        int w = 0;
        int h = 0;
        for (int i = 0; i < children.size(); i++) {
            Component c = (Component) children.elementAt(i);
            w = Math.max(w, c.getPreferredWidth());
            h += c.getPreferredHeight();
        }
        return new Size(w, h);
    }

    static void place(Component c, int x, int y, int width, int height) {
        c.setX(x);
        c.setY(y);
        c.setWidth(width);
        c.setHeight(height);
        c.layout();
    }
}
