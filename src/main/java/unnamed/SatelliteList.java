package unnamed;

import java.util.Vector;

/**
 * The satellites in view of one complete $GPGSV group.
 */
public final class SatelliteList extends GpsSentence {
    public final Vector satellites = new Vector();
    public int inView;

    public SatelliteList() {
        this.type = 8;
    }
}
