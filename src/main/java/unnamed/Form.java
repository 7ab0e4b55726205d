package unnamed;

import java.util.Vector;

/**
 * A whole screen: a title bar over a panel of components, one of which has the focus.
 */
public class Form extends Panel {
    private String title = "";
    private Component focused;

    public void setTitle(String title) {
        this.title = title;
        repaint();
    }

    /**
     * Has the look and feel visit every component of the form, so that it can bind them.
     */
    public void activate() {
        Vector all = new Vector();
        collect(all, false);
        for (int i = 0; i < all.size(); i++) {
            renderer().visit((Component) all.elementAt(i));
        }
    }

    /**
     * Makes this form the one on the screen.
     */
    public void show() {
        EventLoop.get().show(this);
    }

    public void paint(Graphics g) {
        Style style = getStyle();
        super.paint(g);
        g.setColor(style.getSelectedBgColor());
        g.fillRect(getX(), getY(), getWidth(), getTopInset());
        g.setColor(style.getSelectedFgColor());
        g.setFont(style.getFont());
        g.drawString(title, getX() + style.getPadding(1), getY() + style.getPadding(0));
    }

    int getTopInset() {
        Style style = getStyle();
        return style.getFont().getHeight() + style.getPadding(0) + style.getPadding(2);
    }

    public Component getFocused() {
        return focused;
    }

    /**
     * Moves the focus; the component that loses it and the one that gains it are told.
     */
    public void setFocused(Component component) {
        if (component == focused) {
            return;
        }
        Component old = focused;
        focused = component;
        if (old != null) {
            old.setFocus(false);
        }
        if (component != null) {
            component.setFocus(true);
        }
    }

    /**
     * Gives the focus to the first focusable component on screen, or to none.
     */
    void focusFirst() {
        Vector all = getFocusables();
        setFocused(all.size() > 0 ? (Component) all.elementAt(0) : null);
    }

    /**
     * Moves the focus to the next (1) or previous (-1) focusable component on screen.
     */
    void moveFocus(int step) {
        Vector all = getFocusables();
        if (all.size() == 0) {
            return;
        }
        int index = all.indexOf(focused);
        if (index < 0) {
            index = step > 0 ? 0 : all.size() - 1;
        } else {
            index = Math.max(0, Math.min(all.size() - 1, index + step));
        }
        setFocused((Component) all.elementAt(index));
    }

    private Vector getFocusables() {
        Vector all = new Vector();
        collect(all, true);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (!((Component) all.elementAt(i)).isFocusable()) {
                all.removeElementAt(i);
            }
        }
        return all;
    }

    /**
     * Up and down move the focus, left and right change the tab, fire presses the focused
     * component; the focused component may take a key first.
     */
    void handleKey(int gameAction) {
        if (focused != null && focused.isVisible() && focused.keyPressed(gameAction)) {
            return;
        }
        switch (gameAction) {
        case javax.microedition.lcdui.Canvas.UP:
            moveFocus(-1);
            break;
        case javax.microedition.lcdui.Canvas.DOWN:
            moveFocus(1);
            break;
        case javax.microedition.lcdui.Canvas.LEFT:
        case javax.microedition.lcdui.Canvas.RIGHT:
            Container tabs = findTabs();
            if (tabs != null && tabs.getTabCount() > 0) {
                int step = gameAction == javax.microedition.lcdui.Canvas.LEFT ? -1 : 1;
                tabs.setSelectedIndex((tabs.getSelectedIndex() + step + tabs.getTabCount()) % tabs.getTabCount());
            }
            break;
        case javax.microedition.lcdui.Canvas.FIRE:
            if (focused != null) {
                focused.fire();
            }
            break;
        default:
            break;
        }
    }

    /**
     * A press on a tab selects it; on a component, focuses it when it can be, and presses it.
     */
    void handlePointer(int px, int py) {
        Component target = componentAt(px, py);
        if (target == null || target == this) {
            return;
        }
        if (target.isFocusable()) {
            setFocused(target);
        }
        target.pointerPressed(px - target.getAbsoluteX(), py - target.getAbsoluteY());
    }

    private Container findTabs() {
        Vector all = new Vector();
        collect(all, true);
        for (int i = 0; i < all.size(); i++) {
            if (all.elementAt(i) instanceof Container) {
                return (Container) all.elementAt(i);
            }
        }
        return null;
    }
}
