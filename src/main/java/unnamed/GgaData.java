/*
 * Plain public fields set from one GGA sentence; the constructor stamps type 2 so a reader can
 * tell the record apart.
 */
package unnamed;

import java.util.Date;

/**
 * Fix data, built from $GPGGA.
 */
public final class GgaData extends GpsSentence {
    public Date time;
    public double latitude;
    public double longitude;
    public int fixQuality;
    public int satelliteCount;
    public double altitude;
    public double hdop;

    public GgaData() {
        this.type = 2;
    }
}
