package unnamed;

/**
 * Active satellites and dilution of precision, built from $GPGSA.
 */
public final class GpsGsaSentence extends GpsSentence {
    public boolean manual;
    public int fixType;
    public int[] satelliteIds = new int[12];
    public double pdop;
    public double hdop;
    public double vdop;

    public GpsGsaSentence() {
        this.type = 4;
    }
}
