package unnamed;

/**
 * What a button sends to its action listeners when pressed.
 */
public final class Command {
    private final Object source;

    public Command(Object source) {
        this.source = source;
    }

    /**
     * The component that was pressed.
     */
    public Object getSource() {
        return source;
    }
}
