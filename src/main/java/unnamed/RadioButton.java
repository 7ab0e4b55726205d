/*
 * Keeps a selected flag that fire sets; painting and measuring go through the theme's renderer.
 */
package unnamed;

/**
 * A button that is selected when pressed.
 */
public class RadioButton extends Button {
    private boolean selected;

    public RadioButton(String text) {
        super(text);
        // Alignment 0 is left on Label's scale.
        setAlignment(0);
    }

    public boolean isSelected() {
        return selected;
    }

    public void paint(Graphics g) {
        renderer().paintRadio(g, this);
    }

    protected Size calcPreferredSize() {
        return renderer().measureRadio(this);
    }

    void fire() {
        // Set before super.fire, so anything that firing sets off already sees the button
        // selected.
        selected = true;
        super.fire();
    }
}
