package unnamed;

/**
 * Gives the component that paints one item of a list.
 */
public interface CellRenderer {
    Component getCellRendererComponent(Component list, Object value, int index, boolean selected);
}
