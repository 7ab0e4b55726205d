package unnamed;

/**
 * The items of a list and which one is selected.
 */
public interface ListModel {
    /**
     * The item at the index, or null when there is none.
     */
    Object getItemAt(int index);

    int getSize();

    /**
     * -1 when the list is empty.
     */
    int getSelectedIndex();
}
