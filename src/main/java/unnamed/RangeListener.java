package unnamed;

/**
 * Told when a range of items changes.
 */
public interface RangeListener {
    void changed(int start, int end);
}
