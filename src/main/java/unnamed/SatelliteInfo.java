package unnamed;

/**
 * One satellite of a $GPGSV message.
 */
public final class SatelliteInfo {
    public int prn;
    public int elevation;
    public int azimuth;
    public int snr;
    public boolean used;
}
