package unnamed;

/**
 * Told of each press of a button it listens to.
 */
public interface ActionListener {
    void commandAction(Command cmd);
}
