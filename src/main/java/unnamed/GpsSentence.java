package unnamed;

/**
 * A record parsed by NmeaParser. The type is one bit of the parser's result mask: 1 RMC, 2 GGA,
 * 4 GSA, 8 GSV, 16 GLL, 32 VTG.
 */
public class GpsSentence {
    public short type;
}
