package unnamed;

import java.util.Vector;

/**
 * A tab pane: a row of tab headers at the top and, inside a border, the page of the selected
 * tab. Only the selected page is visible.
 */
public class Container extends Component {
    private final Vector titles = new Vector();
    private final Vector pages = new Vector();
    private int selectedIndex;

    public void addTab(String title, Component page) {
        page.parent = this;
        page.setVisible(pages.size() == selectedIndex);
        titles.addElement(title);
        pages.addElement(page);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Shows the page of the tab and gives the focus to its first focusable component.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < pages.size(); i++) {
            ((Component) pages.elementAt(i)).setVisible(i == index);
        }
        layout();
        Component root = getRoot();
        if (root instanceof Form) {
            ((Form) root).focusFirst();
        }
        repaint();
    }

    public int getTabCount() {
        return pages.size();
    }

    public int getBorderWidth() {
        return 1;
    }

    /**
     * 0: the tabs are at the top.
     */
    public int getTabPlacement() {
        return 0;
    }

    public void paint(Graphics g) {
        Style style = getStyle();
        Font font = style.getFont();
        int count = pages.size();
        int tabWidth = getTabWidth();
        int tabHeight = getTabHeight();
        int border = getBorderWidth();
        g.setFont(font);
        for (int i = 0; i < count; i++) {
            int tx = getX() + tabWidth * i;
            // the selected tab takes the colour of the open page under it
            g.setColor(i == selectedIndex ? style.getBgColor() : style.getSelectedFgColor());
            g.fillRect(tx, getY(), tabWidth, tabHeight);
            g.setColor(style.getFgColor());
            g.drawRect(tx, getY(), tabWidth - 1, tabHeight - 1);
            g.setColor(i == selectedIndex ? style.getSelectedFgColor() : style.getFgColor());
            String title = (String) titles.elementAt(i);
            g.drawString(title, tx + (tabWidth - font.stringWidth(title)) / 2, getY() + style.getPadding(0));
        }
        renderer().paintBorder(this, g, new Hit(getX(), getY() + tabHeight, getWidth(), getHeight() - tabHeight),
                new Size(tabWidth * count, tabHeight), count, selectedIndex, new Size(tabWidth, tabHeight), 0, 0);
        if (count > 0) {
            Component page = (Component) pages.elementAt(selectedIndex);
            int clipX = g.getClipX();
            int clipY = g.getClipY();
            int clipWidth = g.getClipWidth();
            int clipHeight = g.getClipHeight();
            int px = getX() + border;
            int py = getY() + tabHeight + border;
            // the page paints from its own origin
            g.clipRect(px, py, page.getWidth(), page.getHeight());
            g.translate(px, py);
            page.paint(g);
            g.translate(-px, -py);
            g.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }

    protected Size calcPreferredSize() {
        return new Size(getWidth(), getTabHeight());
    }

    /**
     * All the pages; those of the tabs not selected are hidden.
     */
    Vector getChildren() {
        return pages;
    }

    void layout() {
        int border = getBorderWidth();
        for (int i = 0; i < pages.size(); i++) {
            BorderLayout.place((Component) pages.elementAt(i), 0, 0, getWidth() - 2 * border,
                    getHeight() - getTabHeight() - 2 * border);
        }
    }

    int getChildOriginX() {
        return getAbsoluteX() + getBorderWidth();
    }

    int getChildOriginY() {
        return getAbsoluteY() + getTabHeight() + getBorderWidth();
    }

    /**
     * The header strip belongs to the pane itself.
     */
    Component componentAt(int px, int py) {
        Component c = super.componentAt(px, py);
        if (c != null && py < getAbsoluteY() + getTabHeight()) {
            return this;
        }
        return c;
    }

    void pointerPressed(int px, int py) {
        if (py < getTabHeight() && getTabWidth() > 0) {
            int index = px / getTabWidth();
            if (index < pages.size()) {
                setSelectedIndex(index);
            }
        }
    }

    private int getTabWidth() {
        return pages.size() == 0 ? 0 : getWidth() / pages.size();
    }

    private int getTabHeight() {
        Style style = getStyle();
        return style.getFont().getHeight() + style.getPadding(0) + style.getPadding(2);
    }
}
