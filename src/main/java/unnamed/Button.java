package unnamed;

/**
 * A label that can be focused and pressed; a press sends a Command to its action listeners.
 */
public class Button extends Label {
    private Image pressedIcon;
    private Image rolloverIcon;
    private boolean pressed;
    private final ListenerDispatcher actionListeners = new ListenerDispatcher();

    public Button(String text) {
        super(text);
        setFocusable(true);
        setAlignment(4);
    }

    public void addActionListener(ActionListener listener) {
        actionListeners.addListener(listener);
    }

    public Image getPressedIcon() {
        return pressedIcon;
    }

    public void setPressedIcon(Image pressedIcon) {
        this.pressedIcon = pressedIcon;
    }

    public Image getRolloverIcon() {
        return rolloverIcon;
    }

    public void setRolloverIcon(Image rolloverIcon) {
        this.rolloverIcon = rolloverIcon;
    }

    /**
     * 0 while pressed, 1 while focused, 2 otherwise.
     */
    public int getState() {
        if (pressed) {
            return 0;
        }
        return hasFocus() ? 1 : 2;
    }

    public void paint(Graphics g) {
        renderer().paintButton(g, this);
    }

    protected Size calcPreferredSize() {
        return renderer().measureButton(this);
    }

    /**
     * Stays pressed while the listeners handle the command.
     */
    void fire() {
        pressed = true;
        repaint();
        try {
            actionListeners.dispatchToListeners(new Command(this));
        } finally {
            pressed = false;
            repaint();
        }
    }
}
