package unnamed;

/**
 * Posted work whose result comes later; isReady tells when it has.
 */
public abstract class PendingRequest extends form {
    public abstract boolean isReady();
}
