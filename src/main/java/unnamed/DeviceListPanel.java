/*
 * Paints a DeviceList through one reusable cell label and moves the model's selection on keys and
 * pointer presses. Every row takes the first item's cell height plus the item gap, and painting,
 * scrolling and hit testing all use that height.
 */
package unnamed;

/**
 * A vertical list of names, one of them selected. Up and down move the selection, and past either
 * end the focus; a press on an item selects it.
 */
public class DeviceListPanel extends Component {
    private DeviceList model = new DeviceList();
    private final CellRenderer renderer = new DefaultCellRenderer();

    public DeviceListPanel() {
        setFocusable(true);
    }

    public void setItems(DeviceList items) {
        model = items;
        repaint();
    }

    public ListModel getModel() {
        return model;
    }

    public CellRenderer getRenderer() {
        return renderer;
    }

    public int getSelectedIndex() {
        return model.getSelectedIndex();
    }

    /**
     * 0: items are stacked from the top.
     */
    public int getOrientation() {
        return 0;
    }

    public int getItemGap() {
        return 1;
    }

    /**
     * Paints the items that fit, scrolled so that the selected one is among them.
     */
    public void paint(Graphics g) {
        renderer().paintBackground(g, this);
        Style style = getStyle();
        int cellHeight = getCellHeight();
        int inner = getHeight() - style.getPadding(0) - style.getPadding(2);
        int first = 0;
        if (cellHeight > 0 && model.getSelectedIndex() >= 0) {
            // Scrolls just enough to put the selection on the last row: with 60 px inside and 20
            // px rows, selection 5 gives first 3.
            first = Math.max(0, model.getSelectedIndex() - inner / cellHeight + 1);
        }
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        // Cuts off a partly shown last row; the caller's clip, saved above, is restored after the
        // loop.
        g.clipRect(getX(), getY() + style.getPadding(0), getWidth(), inner);
        for (int i = first; i < model.getSize(); i++) {
            // The same label comes back for each item, refilled, so its bounds are reset before
            // painting.
            Component cell = renderer.getCellRendererComponent(this, model.getItemAt(i), i, i == model.getSelectedIndex());
            cell.setX(getX() + style.getPadding(1));
            cell.setY(getY() + style.getPadding(0) + (i - first) * cellHeight);
            cell.setWidth(getWidth() - style.getPadding(1) - style.getPadding(3));
            // One pixel of each row stays unpainted as the gap between items.
            cell.setHeight(cellHeight - getItemGap());
            cell.paint(g);
        }
        g.setClip(clipX, clipY, clipWidth, clipHeight);
        g.setColor(hasFocus() ? style.getSelectedBgColor() : style.getFgColor());
        g.drawRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
    }

    protected Size calcPreferredSize() {
        return renderer().measureList(this);
    }

    boolean keyPressed(int gameAction) {
        int index = model.getSelectedIndex();
        if (gameAction == javax.microedition.lcdui.Canvas.UP && index > 0) {
            select(index - 1);
            return true;
        }
        // False at either end, so the key counts as unused and can move the focus.
        if (gameAction == javax.microedition.lcdui.Canvas.DOWN && index >= 0 && index < model.getSize() - 1) {
            select(index + 1);
            return true;
        }
        return false;
    }

    void pointerPressed(int px, int py) {
        int cellHeight = getCellHeight();
        if (cellHeight > 0) {
            // An index past the last item is ignored by the model.
            select((py - getStyle().getPadding(0)) / cellHeight);
        }
    }

    void select(int index) {
        model.setSelectedIndex(index);
        repaint();
    }

    private int getCellHeight() {
        if (model.getSize() == 0) {
            return 0;
        }
        // Zero when empty, which paint and pointerPressed check before dividing.
        return renderer.getCellRendererComponent(this, model.getItemAt(0), 0, false).getPreferredHeight() + getItemGap();
    }
}
