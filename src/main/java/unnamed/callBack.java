package unnamed;

/**
 * Runs on the event thread after the work it was added to.
 */
public interface callBack extends Runnable {
}
