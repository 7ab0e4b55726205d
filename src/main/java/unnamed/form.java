package unnamed;

import java.util.Vector;

/**
 * Work posted to the event thread; once it has run there, its callbacks run.
 */
public abstract class form implements Runnable {
    private final Vector callbacks = new Vector();

    public final Vector getCallbacks() {
        return callbacks;
    }
}
