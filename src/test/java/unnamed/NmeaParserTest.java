/*
 * Feeds NmeaParser raw ASCII bytes and checks both the count that feed returns and the records it
 * appends. The tests cover checksum rejection, sentences split across feeds, GSV groups assembled
 * out of order, receivers without a fix, malformed fields, and repeats of one type within a feed.
 * JUnit creates a new instance for each test method, so every test starts with an empty parser.
 * The returns seen here are 2 for GGA, 1 for RMC, 8 for a completed GSV group, 16 for GLL, and 0
 * when a feed records nothing.
 */
package unnamed;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class NmeaParserTest {
	private final NmeaParser p = new NmeaParser();

	/** Demo-data lines are used verbatim; this builds the rest: "$" + body + "*" + XOR checksum + CRLF. */
	private static String nmea(String body) {
		int cs = 0;
		for (int i = 0; i < body.length(); i++) {
			cs ^= body.charAt(i);
		}
		return "$" + body + "*" + String.format("%02X", cs) + "\r\n";
	}

	private int feed(String s) {
		byte[] b = s.getBytes(StandardCharsets.US_ASCII);
		return p.feed(b, b.length);
	}

	/**
	 * A fix in the south and west, so the parsed latitude and longitude are negative.
	 */
	private static final String GGA_SW = nmea("GPGGA,123519,4807.038,S,01131.000,W,1,08,1.0,545.4,M,46.9,M,,");

	@Test
	public void badChecksumIsRejectedAndGoodOneParsed() {
		// d is the index of the checksum's second hex digit; replacing it with a different digit
		// makes the checksum wrong while keeping the length.
		int d = GGA_SW.indexOf('*') + 2;
		String bad = GGA_SW.substring(0, d) + (GGA_SW.charAt(d) == '0' ? '1' : '0') + "\r\n";
		assertEquals(0, feed(bad));
		assertTrue(p.records.isEmpty());

		assertEquals(2, feed(GGA_SW));
		assertEquals(1, p.records.size());
		GgaData g = (GgaData) p.records.elementAt(0);
		assertEquals(1, g.fixQuality);
		assertEquals(8, g.satelliteCount);
		assertEquals(545.4, g.altitude, 1e-9);
		assertEquals(1.0, g.hdop, 1e-9);
		// Converts ddmm.mmm to degrees: 4807.038 becomes 48 + 7.038 / 60, negated for S.
		assertEquals(-(48 + 7.038 / 60), g.latitude, 1e-9);
		assertEquals(-(11 + 31.0 / 60), g.longitude, 1e-9);
	}

	@Test
	public void partialSentenceIsKeptForNextFeed() {
		// Thirty characters end inside the sentence; the parser keeps them and completes the
		// record when the rest arrives.
		assertEquals(0, feed(GGA_SW.substring(0, 30)));
		assertTrue(p.records.isEmpty());
		assertEquals(2, feed(GGA_SW.substring(30)));
		assertEquals(1, p.records.size());
		assertEquals(545.4, ((GgaData) p.records.elementAt(0)).altitude, 1e-9);
	}

	private static SatelliteInfo sat(SatelliteList l, int prn) {
		for (int i = 0; i < l.satellites.size(); i++) {
			SatelliteInfo s = (SatelliteInfo) l.satellites.elementAt(i);
			if (s.prn == prn) {
				return s;
			}
		}
		throw new AssertionError("no satellite " + prn);
	}

	@Test
	public void gsvGroupCompletesOutOfOrderIgnoringRepeats() {
		// A three-message group for 11 satellites; the last message carries three of them, two
		// with an empty SNR.
		String m1 = "$GPGSV,3,1,11,03,67,045,43,06,42,112,39,09,15,178,30,12,28,236,35*7F\r\n";
		String m2 = "$GPGSV,3,2,11,14,81,300,46,17,09,271,21,19,55,020,44,22,33,150,37*77\r\n";
		String m3 = "$GPGSV,3,3,11,24,06,350,,28,48,205,41,31,12,090,*43\r\n";
		// The second message comes first, then the first message twice; the repeat adds no
		// satellite, as the 11 entries below show, and no record appears until the group is
		// complete.
		assertEquals(0, feed(m2));
		assertEquals(0, feed(m1));
		assertEquals(0, feed(m1));
		assertTrue(p.records.isEmpty());
		assertEquals(8, feed(m3));
		assertEquals(1, p.records.size());
		SatelliteList l = (SatelliteList) p.records.elementAt(0);
		assertEquals(11, l.inView);
		assertEquals(11, l.satellites.size());
		SatelliteInfo s = sat(l, 14);
		assertEquals(81, s.elevation);
		assertEquals(300, s.azimuth);
		assertEquals(46, s.snr);
		assertEquals(350, sat(l, 24).azimuth);
		// An empty SNR reads as 0; for satellite 31 the SNR is the last field, just before the
		// checksum.
		assertEquals(0, sat(l, 24).snr);
		assertEquals(90, sat(l, 31).azimuth);
		assertEquals(0, sat(l, 31).snr);

		// the next group loses its third message; a group announcing another total starts afresh
		assertEquals(0, feed(m1 + m2));
		// A two-message group announcing 5 satellites replaces the unfinished group, and its list
		// holds only its own 5.
		assertEquals(8, feed(nmea("GPGSV,2,1,05,05,40,100,40,07,50,200,41,11,60,300,42,13,30,030,43")
				+ nmea("GPGSV,2,2,05,15,20,120,44")));
		assertEquals(5, ((SatelliteList) p.records.lastElement()).satellites.size());
	}

	@Test
	public void sentencesOfAReceiverWithoutFixAreRecorded() {
		// Empty fields from a receiver without a fix still produce records, and RMC status V reads
		// as not valid.
		assertEquals(2, feed(nmea("GPGGA,,,,,,0,00,99.99,,,,,,")));
		assertEquals(0, ((GgaData) p.records.elementAt(0)).fixQuality);
		assertEquals(1, feed(nmea("GPRMC,,V,,,,,,,,,,N")));
		assertFalse(((GpsRmcSentence) p.records.elementAt(1)).valid);
		// GLL adds the record at index 2, so the GSV list follows at index 3.
		assertEquals(16, feed(nmea("GPGLL,,,,,,V,N")));
		assertEquals("no satellite, no comma after the count", 8, feed(nmea("GPGSV,1,1,00")));
		assertTrue(((SatelliteList) p.records.elementAt(3)).satellites.isEmpty());
	}

	@Test
	public void malformedFieldDropsRecordAndBufferedTail() {
		// The time field contains a letter. The record is dropped and the half sentence after it
		// in the same feed is discarded too, so the second half arriving alone later yields
		// nothing.
		String bad = nmea("GPGGA,12x519,4807.038,N,01131.000,E,1,08,1.0,545.4,M,46.9,M,,");
		int half = GGA_SW.length() / 2;
		assertEquals(0, feed(bad + GGA_SW.substring(0, half)));
		assertTrue(p.records.isEmpty());
		assertEquals(0, feed(GGA_SW.substring(half)));
		assertTrue(p.records.isEmpty());
	}

	@Test
	public void onlyNewestCopyOfATypeIsParsedPerFeed() {
		String older = "$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,030.0,120524,003.1,W*6E\r\n";
		String newer = "$GPRMC,123520,A,4807.054,N,01131.016,E,030.1,045.0,120524,003.1,W*6D\r\n";
		// Two RMC sentences in one feed: only the later one is parsed, giving a single record with
		// its values.
		assertEquals(1, feed(older + newer));
		assertEquals(1, p.records.size());
		GpsRmcSentence r = (GpsRmcSentence) p.records.elementAt(0);
		assertTrue(r.valid);
		assertEquals(30.1, r.speedKnots, 1e-9);
		assertEquals(45.0, r.course, 1e-9);
		assertEquals(48 + 7.054 / 60, r.latitude, 1e-9);
		// A variation of 003.1 W reads as negative.
		assertEquals(-3.1, r.magneticVariation, 1e-9);
	}
}
