package unnamed;

/**
 * What every look and feel paints alike.
 */
public class BaseRenderer {

    /**
     * Fills the component's bounds with its background colour, the selected one while it has the
     * focus, at its style's opacity, and leaves the matching foreground colour set for the
     * content.
     */
    public void paintBackground(Graphics g, Component component) {
        Style style = component.getStyle();
        g.setColor(component.hasFocus() ? style.getSelectedBgColor() : style.getBgColor());
        g.fillRectAlpha(component.getX(), component.getY(), component.getWidth(), component.getHeight(), style.getTransparency());
        g.setColor(component.hasFocus() ? style.getSelectedFgColor() : style.getFgColor());
    }
}
