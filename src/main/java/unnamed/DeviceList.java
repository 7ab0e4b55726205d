/*
 * Keeps names in adding order and the index of the selected one, which starts at 0 and only
 * changes to an index inside the list.
 */
package unnamed;

import java.util.Vector;

/**
 * A list of names, the first selected until another is.
 */
public final class DeviceList implements ListModel {
    private final Vector items = new Vector();
    private int selectedIndex;

    public void add(String item) {
        items.addElement(item);
    }

    public Object getItemAt(int index) {
        return index >= 0 && index < items.size() ? items.elementAt(index) : null;
    }

    public int getSize() {
        return items.size();
    }

    public int getSelectedIndex() {
        // -1 when empty, so callers see no selection.
        return items.size() == 0 ? -1 : selectedIndex;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }
}
