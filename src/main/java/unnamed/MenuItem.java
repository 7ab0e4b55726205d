package unnamed;

/**
 * A one-line drop-down list: it shows the selected item, and left and right change it.
 */
public class MenuItem extends DeviceListPanel {

    public void paint(Graphics g) {
        renderer().paintMenuItem(g, this);
    }

    protected Size calcPreferredSize() {
        return renderer().measureMenuItem(this);
    }

    boolean keyPressed(int gameAction) {
        int size = getModel().getSize();
        if (size == 0) {
            return false;
        }
        if (gameAction == javax.microedition.lcdui.Canvas.LEFT) {
            select((getSelectedIndex() + size - 1) % size);
            return true;
        }
        if (gameAction == javax.microedition.lcdui.Canvas.RIGHT) {
            select((getSelectedIndex() + 1) % size);
            return true;
        }
        return false;
    }

    /**
     * A press shows the next item.
     */
    void pointerPressed(int px, int py) {
        fire();
    }

    void fire() {
        int size = getModel().getSize();
        if (size > 0) {
            select((getSelectedIndex() + 1) % size);
        }
    }
}
