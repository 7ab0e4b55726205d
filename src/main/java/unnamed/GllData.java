/*
 * Public fields for one position record; the constructor stamps type 16 to mark its kind.
 */
package unnamed;

import java.util.Date;

/**
 * Geographic position, built from $GPGLL.
 */
public final class GllData extends GpsSentence {
    public Date time;
    public double latitude;
    public double longitude;
    public boolean valid;

    public GllData() {
        this.type = 16;
    }
}
