/*
 * A mutable record of public fields; the type 1 set in the constructor is its bit in the parser's
 * result mask.
 */
package unnamed;

import java.util.Date;

/**
 * Recommended minimum data, built from $GPRMC.
 */
public final class GpsRmcSentence extends GpsSentence {
    public Date time;
    public boolean valid;
    public double latitude;
    public double longitude;
    public double speedKnots;
    public double course;
    public double magneticVariation;

    public GpsRmcSentence() {
        this.type = 1;
    }
}
