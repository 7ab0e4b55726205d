package unnamed;

/**
 * A button that is checked and unchecked by turns when pressed.
 */
public class CheckBox extends Button {
    private boolean checked;

    public CheckBox(String text) {
        super(text);
        setAlignment(0);
    }

    public boolean isChecked() {
        return checked;
    }

    public void paint(Graphics g) {
        renderer().paintCheckbox(g, this);
    }

    protected Size calcPreferredSize() {
        return renderer().measureCheckbox(this);
    }

    void fire() {
        checked = !checked;
        super.fire();
    }
}
