package unnamed;

/**
 * Paints each item of a list as a label with the item's text, in the selected colours for the
 * selected item.
 */
public final class DefaultCellRenderer extends Label implements CellRenderer {

    public DefaultCellRenderer() {
        super("");
    }

    public Component getCellRendererComponent(Component list, Object value, int index, boolean selected) {
        text = value == null ? "" : value.toString();
        focused = selected;
        getStyle().setFont(list.getStyle().getFont());
        return this;
    }
}
