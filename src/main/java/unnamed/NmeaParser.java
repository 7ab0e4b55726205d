/*
 * Turns a stream of raw NMEA bytes into sentence records appended to the public records Vector.
 * feed appends each chunk to a 2048-byte buffer and calls parseBuffer, which walks the '$' starts
 * from the end backwards and hands each complete newline-ended sentence to parseSentence.
 * parseBuffer returns a bitmask of the kinds it added: 1 RMC, 2 GGA, 4 GSA, 8 GSV, 16 GLL, 32 VTG.
 * parseSentence verifies the checksum, splits the comma fields and builds one record per kind,
 * while GSV parts are gathered across calls in satelliteInfo and seenIds until their group is
 * complete. An unfinished newest sentence is moved to the buffer's front for the next feed to
 * complete.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

public final class NmeaParser {
	
	/**
	 * Every parsed record is appended here and this class never removes any; the bitmask returned
	 * by feed tells which kinds a call added.
	 */
	public final Vector records;
	/**
	 * Holds unread bytes; bufferPos is the count of valid bytes starting at index 0.
	 */
	private final byte[] buffer;
	private int bufferPos;
	/**
	 * Sequence numbers already taken in the current GSV group, stored as Integer objects so
	 * contains compares by value.
	 */
	private final Vector seenIds;
	/**
	 * The announced total of the GSV group in seenIds.
	 */
	private int groupTotal;
	/**
	 * One list reused for every GSV group: cleared when a group starts and appended to records
	 * when it completes, so each GSV entry in records is this same object.
	 */
	private final SatelliteList satelliteInfo;
	
	public NmeaParser() {
		buffer = new byte[2048];
		bufferPos = 0;
		records = new Vector();
		seenIds = new Vector();
		satelliteInfo = new SatelliteList();
	}
	
	/**
	 * A chunk that would not fit after the stored bytes drops them all and is written from index
	 * 0; a chunk longer than the buffer keeps only its last 2048 bytes. Example: bufferPos 2000
	 * and length 48 reaches 2048, so bufferPos resets to 0; length 3000 copies source[952..2999].
	 */
	public final int feed(byte[] source, int length) {
		int sourceOffset = 0;
		int copyLength = length;
		if (bufferPos + length >= buffer.length) {
			bufferPos = 0;
		}
		if (length > buffer.length) {
			sourceOffset = length - buffer.length;
			copyLength -= sourceOffset;
		}
		System.arraycopy(source, sourceOffset, buffer, bufferPos, copyLength);
		bufferPos += copyLength;
		return parseBuffer();
	}
	
	private int parseBuffer() {
		short kind = 0;
		// Under 16 bytes nothing is parsed and the bytes stay for the next feed.
		if (bufferPos < 16) {
			return 0;
		}
		// first is true only while handling the newest '$'; start records that '$' when no newline
		// follows it, marking a sentence still arriving.
		boolean first = true;
		int start = -1;
		for (int searchPos = bufferPos - 1; searchPos > 0;) {
			// last '$' at or before searchPos
			int startPos = -1;
			for (int i = searchPos; i >= 0; i--) {
				if (buffer[i] == 0x24) {
					startPos = i;
					break;
				}
			}
			if (startPos == -1) {
				break;
			}
			int endPos;
			if ((endPos = indexOfByte(buffer, (byte)0x0A, startPos, bufferPos)) != -1) {
				int headerEnd;
				// endPos <= searchPos rejects a '$' whose first newline lies past the next '$',
				// that is, a sentence cut off by the one after it; a header also needs a comma
				// before the newline.
				if ((headerEnd = indexOfByte(buffer, (byte)0x2C, startPos, endPos)) != -1 && endPos <= searchPos) {
					String header;
					try {
						header = new String(buffer, startPos, headerEnd - startPos);
						// Scanning newest first, the first sentence of a kind sets its bit, so
						// older sentences of that kind in this buffer are passed over.
						if (header.equals("$GPRMC") && (kind & 1) == 0) {
							kind |= parseSentence(buffer, startPos, endPos, (short) 1);
						} else if (header.equals("$GPGGA") && (kind & 2) == 0) {
							kind |= parseSentence(buffer, startPos, endPos, (short) 2);
						} else if (header.equals("$GPGSA") && (kind & 4) == 0) {
							kind |= parseSentence(buffer, startPos, endPos, (short) 4);
						} else if (header.equals("$GPGSV") && (kind & 8) == 0) {
							kind |= parseSentence(buffer, startPos, endPos, (short) 8);
						} else if (header.equals("$GPGLL") && (kind & 16) == 0) {
							kind |= parseSentence(buffer, startPos, endPos, (short) 16);
						} else if (header.equals("$GPVTG") && (kind & 32) == 0) {
							kind |= parseSentence(buffer, startPos, endPos, (short) 32);
						}
					} catch (Throwable ignored) {
						bufferPos = 0;
						return kind;
					}
					searchPos = startPos - 1;
					// 63 has all six bits set, so no older sentence could add anything.
					if (kind == 63) {
						break;
					}
				} else {
					searchPos = startPos - 1;
				}
			} else {
				// When several '$' signs lack a newline, only the newest one is kept as the
				// unfinished start.
				if (first) {
					start = startPos;
				}
				searchPos = startPos - 1;
			}
			first = false;
		}
		// With no unfinished sentence the buffer is emptied; otherwise the bytes from start move
		// to index 0. Example: bufferPos 500 and start 460 leave 40 bytes at 0..39.
		if (start < 0) {
			bufferPos = 0;
		} else {
			bufferPos -= start;
			System.arraycopy(buffer, start, buffer, 0, bufferPos);
		}
		return kind;
	}
	
	/**
	 * Returns the first index in [startIndex, endIndex) holding value, or -1; an empty range gives
	 * -1.
	 */
	private static int indexOfByte(byte[] data, byte value, int startIndex, int endIndex) {
		for (int i = startIndex; i < endIndex; i++) {
			if (data[i] == value) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * XORs every char after the leading '$' up to the first '*' and compares it with the hex after
	 * the '*'; a sentence with no '*' passes, and hex that won't parse fails. Example: payload
	 * "$AB" gives 0x41 ^ 0x42 = 0x03, matching "*03".
	 */
	private static boolean verifyChecksum(byte[] data) {
		String sentence = new String(data);
		int asterisk;
		if ((asterisk = sentence.indexOf('*')) >= 0) {
			String checksum = sentence.substring(asterisk + 1);
			String payload = sentence.substring(0, sentence.length() - checksum.length() - 1);
			int calculated = 0;
			for (int i = 1; i < payload.length(); i++) {
				calculated ^= payload.charAt(i);
			}
			int expected;
			try {
				expected = Integer.parseInt(checksum, 16);
			} catch (Exception e) {
				return false;
			}
			return calculated == expected;
		}
		return true;
	}
	
	private short parseSentence(byte[] buffer, int startOffset, int endOffset, short messageType) {
		short result = 0;
		// A sentence spanning more than 128 bytes from '$' to newline is ignored and yields 0.
		if (endOffset - startOffset <= 128) {
			// length counts '$' through endOffset; dropping the newline and a preceding carriage
			// return leaves the text up to the checksum digits. Example: startOffset 10 and
			// endOffset 50 ending in "\r\n" give 41 - 2 = 39 bytes.
			int length = endOffset - startOffset + 1;
			if (buffer[endOffset] == 0x0A) {
				length--;
			}
			if (buffer[endOffset - 1] == 0x0D) {
				length--;
			}
			byte[] sentenceBytes = new byte[length];
			System.arraycopy(buffer, startOffset, sentenceBytes, 0, sentenceBytes.length);
			if (NmeaParser.verifyChecksum(sentenceBytes)) {
				String sentence = new String(sentenceBytes);
				// RMC, GGA, GLL and VTG build their record inline and return their bit; GSA and
				// GSV go through helpers whose result is returned at the end. A failed checksum
				// returns 0.
				switch (messageType) {
				case 16: {
					int comma6;
					int comma0 = sentence.indexOf(',');
					int comma1 = sentence.indexOf(',', comma0 + 1);
					String latitudeStr = sentence.substring(comma0 + 1, comma1);
					int comma2 = sentence.indexOf(',', comma1 + 1);
					String nsIndicatorStr = sentence.substring(comma1 + 1, comma2);
					int comma3 = sentence.indexOf(',', comma2 + 1);
					String longitudeStr = sentence.substring(comma2 + 1, comma3);
					int comma4 = sentence.indexOf(',', comma3 + 1);
					String ewIndicatorStr = sentence.substring(comma3 + 1, comma4);
					int comma5 = sentence.indexOf(',', comma4 + 1);
					String hhmmssStr = sentence.substring(comma4 + 1, comma5);
					// The valid field is the last one read, so when no comma follows it ends at
					// '*'.
					if ((comma6 = sentence.indexOf(',', comma5 + 1)) == -1) {
						comma6 = sentence.indexOf('*', comma5 + 1);
					}
					String validIndicatorStr = sentence.substring(comma5 + 1, comma6);
					// the time, when given, is only checked for format; the record gets the current time
					if (hhmmssStr.length() > 0) {
						Integer.parseInt(hhmmssStr.substring(0, 2));
						Integer.parseInt(hhmmssStr.substring(2, 4));
						Integer.parseInt(hhmmssStr.substring(4, 6));
					}
					GllData record = new GllData();
					record.time = new Date();
					record.latitude = NmeaParser.parseLatitude(latitudeStr, nsIndicatorStr);
					record.longitude = NmeaParser.parseLongitude(longitudeStr, ewIndicatorStr);
					// Only "A" marks the fix valid; any other value leaves valid as the new record
					// has it.
					if (validIndicatorStr.equalsIgnoreCase("A")) {
						record.valid = true;
					}
					records.addElement(record);
					return 16;
				}
				case 2: {
					int comma0 = sentence.indexOf(',');
					int comma1 = sentence.indexOf(',', comma0 + 1);
					String hhmmssStr = sentence.substring(comma0 + 1, comma1);
					int comma2 = sentence.indexOf(',', comma1 + 1);
					String latitudeStr = sentence.substring(comma1 + 1, comma2);
					int comma3 = sentence.indexOf(',', comma2 + 1);
					String nsIndicatorStr = sentence.substring(comma2 + 1, comma3);
					int comma4 = sentence.indexOf(',', comma3 + 1);
					String longitudeStr = sentence.substring(comma3 + 1, comma4);
					int comma5 = sentence.indexOf(',', comma4 + 1);
					String ewIndicatorStr = sentence.substring(comma4 + 1, comma5);
					int comma6 = sentence.indexOf(',', comma5 + 1);
					String qualityStr = sentence.substring(comma5 + 1, comma6);
					int comma7 = sentence.indexOf(',', comma6 + 1);
					String satellitesStr = sentence.substring(comma6 + 1, comma7);
					int comma8 = sentence.indexOf(',', comma7 + 1);
					String hdopStr = sentence.substring(comma7 + 1, comma8);
					int comma9 = sentence.indexOf(',', comma8 + 1);
					String altitudeStr = sentence.substring(comma8 + 1, comma9);
					// altitude unit, geoid height, geoid unit, DGPS age and DGPS station are skipped
					int comma10 = sentence.indexOf(',', comma9 + 1);
					sentence.substring(comma9 + 1, comma10);
					int comma11 = sentence.indexOf(',', comma10 + 1);
					sentence.substring(comma10 + 1, comma11);
					int comma12 = sentence.indexOf(',', comma11 + 1);
					sentence.substring(comma11 + 1, comma12);
					int comma13 = sentence.indexOf(',', comma12 + 1);
					sentence.substring(comma12 + 1, comma13);
					// The final skipped field must end at '*'; without one, substring gets -1 and
					// throws, which parseBuffer treats as a parse error.
					sentence.substring(comma13 + 1, sentence.indexOf('*', comma13 + 1));
					// the time, when given, is only checked for format; the record gets the current time
					if (hhmmssStr.length() > 0) {
						Integer.parseInt(hhmmssStr.substring(0, 2));
						Integer.parseInt(hhmmssStr.substring(2, 4));
						Integer.parseInt(hhmmssStr.substring(4, 6));
					}
					GgaData record = new GgaData();
					record.time = new Date();
					record.latitude = NmeaParser.parseLatitude(latitudeStr, nsIndicatorStr);
					record.longitude = NmeaParser.parseLongitude(longitudeStr, ewIndicatorStr);
					// An empty numeric field leaves the record's value unchanged; a non-empty one
					// that isn't a number throws NumberFormatException up to parseBuffer.
					if (qualityStr.length() > 0) {
						record.fixQuality = Integer.parseInt(qualityStr);
					}
					if (satellitesStr.length() > 0) {
						record.satelliteCount = Integer.parseInt(satellitesStr);
					}
					if (altitudeStr.length() > 0) {
						record.altitude = Double.parseDouble(altitudeStr);
					}
					if (hdopStr.length() > 0) {
						record.hdop = Double.parseDouble(hdopStr);
					}
					records.addElement(record);
					return 2;
				}
				case 32: {
					int comma0 = sentence.indexOf(',');
					int comma1 = sentence.indexOf(',', comma0 + 1);
					// Every second field is read and discarded; the kept ones are true course,
					// magnetic course, knots and km/h, in that order.
					String degTrueStr = sentence.substring(comma0 + 1, comma1);
					int comma2 = sentence.indexOf(',', comma1 + 1);
					sentence.substring(comma1 + 1, comma2);
					int comma3 = sentence.indexOf(',', comma2 + 1);
					String degMagneticStr = sentence.substring(comma2 + 1, comma3);
					int comma4 = sentence.indexOf(',', comma3 + 1);
					sentence.substring(comma3 + 1, comma4);
					int comma5 = sentence.indexOf(',', comma4 + 1);
					String speedKnotsStr = sentence.substring(comma4 + 1, comma5);
					int comma6 = sentence.indexOf(',', comma5 + 1);
					sentence.substring(comma5 + 1, comma6);
					int comma7 = sentence.indexOf(',', comma6 + 1);
					String speedKmStr = sentence.substring(comma6 + 1, comma7);
					int comma8;
					// The last field may end at '*' instead of a comma.
					if ((comma8 = sentence.indexOf(',', comma7 + 1)) == -1) {
						comma8 = sentence.indexOf('*', comma7 + 1);
					}
					sentence.substring(comma7 + 1, comma8);
					CourseOverGround record = new CourseOverGround();
					if (degTrueStr.length() > 0) {
						record.course = Double.parseDouble(degTrueStr);
					}
					if (degMagneticStr.length() > 0) {
						record.magneticCourse = Double.parseDouble(degMagneticStr);
					}
					if (speedKnotsStr.length() > 0) {
						record.speedKnots = Double.parseDouble(speedKnotsStr);
					}
					if (speedKmStr.length() > 0) {
						record.speedKmh = Double.parseDouble(speedKmStr);
					}
					records.addElement(record);
					return 32;
				}
				case 4: {
					result = parseActiveSatellites(sentence);
					break;
				}
				case 8: {
					result = parseSatelliteView(sentence);
					break;
				}
				case 1: {
					// Fields read in order: time, status, latitude, N/S, longitude, E/W, speed,
					// course, date, variation, and variation direction.
					int comma0 = sentence.indexOf(',');
					int comma1 = sentence.indexOf(',', comma0 + 1);
					String hhmmssStr = sentence.substring(comma0 + 1, comma1);
					int comma2 = sentence.indexOf(',', comma1 + 1);
					String validStr = sentence.substring(comma1 + 1, comma2);
					int comma3 = sentence.indexOf(',', comma2 + 1);
					String latitudeStr = sentence.substring(comma2 + 1, comma3);
					int comma4 = sentence.indexOf(',', comma3 + 1);
					String nsIndicatorStr = sentence.substring(comma3 + 1, comma4);
					int comma5 = sentence.indexOf(',', comma4 + 1);
					String longitudeStr = sentence.substring(comma4 + 1, comma5);
					int comma6 = sentence.indexOf(',', comma5 + 1);
					String ewIndicatorStr = sentence.substring(comma5 + 1, comma6);
					int comma7 = sentence.indexOf(',', comma6 + 1);
					String speedStr = sentence.substring(comma6 + 1, comma7);
					int comma8 = sentence.indexOf(',', comma7 + 1);
					String courseStr = sentence.substring(comma7 + 1, comma8);
					int comma9 = sentence.indexOf(',', comma8 + 1);
					String ddmmyyStr = sentence.substring(comma8 + 1, comma9);
					int comma10 = sentence.indexOf(',', comma9 + 1);
					String magneticStr = sentence.substring(comma9 + 1, comma10);
					int comma11;
					String magneticEWStr;
					// The variation direction is the last field read and may end at a comma or at
					// '*'.
					if ((comma11 = sentence.indexOf(',', comma10 + 1)) != -1) {
						magneticEWStr = sentence.substring(comma10 + 1, comma11);
					} else {
						comma11 = sentence.indexOf('*', comma10 + 1);
						magneticEWStr = sentence.substring(comma10 + 1, comma11);
					}
					// time and date, when given, are only checked for format; the record gets the
					// current time
					if (hhmmssStr.length() > 0) {
						Integer.parseInt(hhmmssStr.substring(0, 2));
						Integer.parseInt(hhmmssStr.substring(2, 4));
						Integer.parseInt(hhmmssStr.substring(4, 6));
					}
					if (ddmmyyStr.length() > 0) {
						Integer.parseInt(ddmmyyStr.substring(0, 2));
						Integer.parseInt(ddmmyyStr.substring(2, 4));
						Integer.parseInt(ddmmyyStr.substring(4, 6));
					}
					GpsRmcSentence record = new GpsRmcSentence();
					record.time = new Date();
					if (validStr.equalsIgnoreCase("A")) {
						record.valid = true;
					} else {
						record.valid = false;
					}
					record.latitude = NmeaParser.parseLatitude(latitudeStr, nsIndicatorStr);
					record.longitude = NmeaParser.parseLongitude(longitudeStr, ewIndicatorStr);
					if (speedStr.length() > 0) {
						record.speedKnots = Double.parseDouble(speedStr);
					}
					if (courseStr.length() > 0) {
						record.course = Double.parseDouble(courseStr);
					}
					// Variation is negated for W. Example: "3.1" with "W" stores -3.1.
					if (magneticStr.length() > 0) {
						record.magneticVariation = Double.parseDouble(magneticStr);
						if (magneticEWStr.equalsIgnoreCase("W")) {
							record.magneticVariation = -record.magneticVariation;
						}
					}
					records.addElement(record);
					return 1;
				}
				}
			}
		}
		return result;
	}
	
	/**
	 * The value is read as ddmm.mmmm: the first two characters are degrees and the rest minutes
	 * divided by 60, with S negating. Example: "4916.45" with "S" gives -(49 + 16.45 / 60) =
	 * -49.274166... Any failure, such as an empty field, returns 0.0.
	 */
	private static double parseLatitude(String latValueStr, String nsIndicatorStr) {
		double latitude = 0.0;
		try {
			String degreesStr = latValueStr.substring(0, 2);
			String minutesStr = latValueStr.substring(2, latValueStr.length());
			latitude = Double.parseDouble(degreesStr) + Double.parseDouble(minutesStr) / 60.0;
			if (nsIndicatorStr.equalsIgnoreCase("S")) {
				latitude = -latitude;
			}
		} catch (Exception ignored) {
			// ignore conversion errors
		}
		return latitude;
	}
	
	/**
	 * Same as parseLatitude but with three degree digits, dddmm.mmmm, and W negating. Example:
	 * "12311.12" with "W" gives -(123 + 11.12 / 60) = -123.185333...
	 */
	private static double parseLongitude(String lonValueStr, String ewIndicatorStr) {
		double longitude = 0.0;
		try {
			String degreesStr = lonValueStr.substring(0, 3);
			String minutesStr = lonValueStr.substring(3, lonValueStr.length());
			longitude = Double.parseDouble(degreesStr) + Double.parseDouble(minutesStr) / 60.0;
			if (ewIndicatorStr.equalsIgnoreCase("W")) {
				longitude = -longitude;
			}
		} catch (Exception ignored) {
			// ignore conversion errors
		}
		return longitude;
	}
	
	/**
	 * Reads selection mode and fix type, then twelve satellite-id fields, then PDOP, HDOP and
	 * VDOP, where VDOP may end at '*'. Only "M" sets manual, and empty id slots leave
	 * record.satelliteIds as the record has them.
	 */
	private short parseActiveSatellites(String sentence) {
		GpsGsaSentence record = new GpsGsaSentence();
		int comma0 = sentence.indexOf(',');
		int comma1 = sentence.indexOf(',', comma0 + 1);
		String selectionModeStr = sentence.substring(comma0 + 1, comma1);
		int comma2 = sentence.indexOf(',', comma1 + 1);
		String fixTypeStr = sentence.substring(comma1 + 1, comma2);
		String[] satelliteIdStr = new String[12];
		for (int i = 0; i < 12; ++i) {
			// comma2 is carried through the loop so each pass starts at the comma that ended the
			// field before.
			int comma3 = comma2;
			comma2 = sentence.indexOf(',', comma3 + 1);
			satelliteIdStr[i] = sentence.substring(comma3 + 1, comma2);
		}
		int comma4 = sentence.indexOf(',', comma2 + 1);
		String pdopStr = sentence.substring(comma2 + 1, comma4);
		int comma5 = sentence.indexOf(',', comma4 + 1);
		String hdopStr = sentence.substring(comma4 + 1, comma5);
		int comma6;
		String vdopStr;
		if ((comma6 = sentence.indexOf(',', comma5 + 1)) != -1) {
			vdopStr = sentence.substring(comma5 + 1, comma6);
		} else {
			comma6 = sentence.indexOf('*', comma5 + 1);
			vdopStr = sentence.substring(comma5 + 1, comma6);
		}
		if (selectionModeStr.equalsIgnoreCase("M")) {
			record.manual = true;
		}
		if (fixTypeStr.length() > 0) {
			record.fixType = Integer.parseInt(fixTypeStr);
		}
		for (int j = 0; j < 12; j++) {
			if (satelliteIdStr[j].length() > 0) {
				record.satelliteIds[j] = Integer.parseInt(satelliteIdStr[j]);
			}
		}
		if (pdopStr.length() > 0) {
			record.pdop = Double.parseDouble(pdopStr);
		}
		if (hdopStr.length() > 0) {
			record.hdop = Double.parseDouble(hdopStr);
		}
		if (vdopStr.length() > 0) {
			record.vdop = Double.parseDouble(vdopStr);
		}
		records.addElement(record);
		return 4;
	}
	
	private short parseSatelliteView(String sentence) {
		int comma0 = sentence.indexOf(',');
		int comma1 = sentence.indexOf(',', comma0 + 1);
		String totalSentencesStr = sentence.substring(comma0 + 1, comma1);
		// The total and sequence fields must be numeric; an empty one throws up to parseBuffer.
		int totalSentences = Integer.parseInt(totalSentencesStr);
		int starPos = sentence.indexOf('*');
		int comma2 = sentence.indexOf(',', comma1 + 1);
		String sequenceNumberStr = sentence.substring(comma1 + 1, comma2);
		Integer sequenceNumber = new Integer(Integer.parseInt(sequenceNumberStr));
		// A group announcing another total is a new group, even if the last one never completed.
		if (totalSentences != groupTotal) {
			seenIds.removeAllElements();
			groupTotal = totalSentences;
		}
		// A part already taken for this group is ignored and yields 0.
		if (seenIds.contains(sequenceNumber)) {
			return 0;
		}
		// The first part of a group clears the shared satellite list before its entries are added.
		if (seenIds.isEmpty()) {
			satelliteInfo.satellites.removeAllElements();
		}
		seenIds.addElement(sequenceNumber);
		int comma3;
		// With no satellites the count is the last field and ends at '*'.
		if ((comma3 = sentence.indexOf(',', comma2 + 1)) == -1) {
			comma3 = starPos;
		}
		String satellitesInViewStr = sentence.substring(comma2 + 1, comma3);
		if (satellitesInViewStr.length() > 0) {
			satelliteInfo.inView = Integer.parseInt(satellitesInViewStr);
		}
		// Each pass reads one prn, elevation, azimuth and SNR quartet and moves comma3 to the
		// comma or '*' that ends the SNR; the loop stops once comma3 reaches starPos. Example:
		// after the in-view field, ",07,40,051,35*" adds prn 7, elevation 40, azimuth 51, snr 35
		// and leaves comma3 at '*'.
		while (comma3 < starPos) {
			int comma4 = sentence.indexOf(',', comma3 + 1);
			String prnStr = sentence.substring(comma3 + 1, comma4);
			int comma5 = sentence.indexOf(',', comma4 + 1);
			String elevationStr = sentence.substring(comma4 + 1, comma5);
			int comma6 = sentence.indexOf(',', comma5 + 1);
			String azimuthStr = sentence.substring(comma5 + 1, comma6);
			int comma7;
			String snrStr;
			if ((comma7 = sentence.indexOf(',', comma6 + 1)) != -1) {
				comma3 = comma7;
				snrStr = sentence.substring(comma6 + 1, comma7);
			} else {
				comma3 = comma7 = sentence.indexOf('*', comma6 + 1);
				snrStr = sentence.substring(comma6 + 1, comma7);
			}
			SatelliteInfo record = new SatelliteInfo();
			if (prnStr.length() > 0) {
				record.prn = Integer.parseInt(prnStr);
			}
			if (elevationStr.length() > 0) {
				record.elevation = Integer.parseInt(elevationStr);
			}
			if (azimuthStr.length() > 0) {
				record.azimuth = Integer.parseInt(azimuthStr);
			}
			if (snrStr.length() > 0) {
				record.snr = Integer.parseInt(snrStr);
			}
			satelliteInfo.satellites.addElement(record);
		}
		// The group completes once as many distinct parts as announced have been taken, in any
		// order. Example: total 3 with parts 2, 1, 3 completes on the third, and seenIds is
		// emptied so the next group starts fresh.
		if (seenIds.size() == totalSentences) {
			seenIds.removeAllElements();
			records.addElement(satelliteInfo);
			return 8;
		}
		// Until the group completes the result is 0, so parseBuffer sets no GSV bit and goes on to
		// read older GSV parts in the same buffer.
		return 0;
	}
}
