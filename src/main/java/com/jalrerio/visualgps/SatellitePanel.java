/*
 * Shows the Sig/Nav tab: the top third holds 12 signal bars labelled with satellite numbers, and
 * the rest lists position, altitude, satellite counts and fix status. handleData copies values
 * from RMC, GGA, GSA, GSV and GLL sentences (types 1, 2, 4, 8 and 16) into fields and repaints;
 * paint reads only those fields. Bars are red while the GGA fix quality is 0 and blue otherwise.
 */
package com.jalrerio.visualgps;

import unnamed.GgaData;
import unnamed.GllData;
import unnamed.GpsGsaSentence;
import unnamed.GpsRmcSentence;
import unnamed.GpsSentence;
import unnamed.Font;
import unnamed.Graphics;
import unnamed.Panel;
import unnamed.SatelliteInfo;
import unnamed.SatelliteList;
import unnamed.Theme;

public final class SatellitePanel extends Panel {

	public SatellitePanel() {
		backgroundColor = 12645856;
		// Twelve slots, matching the twelve bar cells that paint draws.
		satelliteIds = new int[12];
		signalStrengths = new int[12];
		satelliteInUse = new boolean[12];
		font = Theme.getDefaultFont();
	}

	public final void paint(Graphics g) {
		g.setColor(backgroundColor);
		g.fillRect(getX(), getY(), getWidth(), getHeight());
		// Each of the 12 cells gets an equal share of the width, with 2 pixels left as a gap.
		int signalBarWidth = getWidth() / 12;
		int signalBarHeight = getHeight() / 3 - font.getHeight() - 4;
		g.setFont(font);
		int maxStrength = 0;
		for (int i = 0; i < 12; i++)
			if (signalStrengths[i] > maxStrength)
				maxStrength = signalStrengths[i];

		// Bars are scaled against the strongest signal plus 5, then plus 1; e.g. strongest 40
		// gives a divisor of 46, so that bar fills 40/46 of the cell and never all of it.
		maxStrength += 5;
		for (int i = 0; i < 12; i++) {
			String signalStrengthString = Integer.toString(signalStrengths[i]);
			int signalStrengthSize = font.stringWidth(signalStrengthString);
			int signalHeight = (int) ((signalStrengths[i] / (maxStrength + 1.0D)) * signalBarHeight);
			// A zero-strength slot draws no bar, only the empty outline and the id below it.
			if (signalHeight > 0) {
				if (fixQuality == 0)
					g.setColor(0xff0000);
				else
					g.setColor(255);
				g.fillRect(getX() + i * signalBarWidth, getY() + (signalBarHeight - signalHeight) + 2,
						signalBarWidth - 2, signalHeight + 1);
				// The strength number is written inside the bar only when the bar is taller than a
				// line of text.
				if (signalHeight > font.getHeight() + 2) {
					g.setColor(0xffffff);
					g.drawString(signalStrengthString, getX() + i * signalBarWidth
							+ (signalBarWidth - signalStrengthSize) / 2,
							getY() + (signalBarHeight - signalHeight) + 4);
				}
			}
			String satelliteIdString = Integer.toString(satelliteIds[i]);
			int satelliteIdSize = font.stringWidth(satelliteIdString);
			g.setColor(0);
			g.drawRect(getX() + i * signalBarWidth, getY() + 2, signalBarWidth - 2, signalBarHeight);
			g.drawString(satelliteIdString, getX() + i * signalBarWidth + (signalBarWidth - satelliteIdSize)
					/ 2, getY() + signalBarHeight + 2);
		}

		g.drawLine(getX(), getY() + getHeight() / 3, getX() + getWidth(), getY() + getHeight() / 3);
		g.setFont(font);
		g.setColor(0);
		int ty = getY() + getHeight() / 3 + 4;
		int tx = getX() + 2;
		int lineHeight = font.getHeight() + 2;
		g.drawString("Position", tx, ty);
		g.drawString("Latitude:", tx + 8, ty + lineHeight);
		g.drawString("Longitude:", tx + 8, ty + (lineHeight << 1));
		g.drawString("Altitude:", tx + 8, ty + lineHeight * 3);
		g.drawString("Satellites In Use:", tx + 8, ty + (lineHeight << 2));
		g.drawString("Satellites In View:", tx + 8, ty + lineHeight * 5);
		g.drawString("GPS Status:", tx + 8, ty + lineHeight * 6);
		// Values start past the widest label plus 8 pixels so every row lines up.
		int vx = tx + 8 + font.stringWidth("Satellites In View:") + 8;
		// Coordinates are cut, not rounded, to six decimals: 51.12345678 shows as 51.123456.
		g.drawString(Double.toString((int) (latitude * 1000000D) / 1000000D), vx, ty + lineHeight);
		g.drawString(Double.toString((int) (longitude * 1000000D) / 1000000D), vx, ty + (lineHeight << 1));
		g.drawString(Double.toString(altitude) + "m", vx, ty
				+ lineHeight * 3);
		g.drawString(Integer.toString(satellitesInUse), vx, ty + (lineHeight << 2));
		g.drawString(Integer.toString(satellitesInView), vx, ty + lineHeight * 5);
		String accuracy;
		if (fixQuality == 0)
			accuracy = "No Fix";
		else
			accuracy = Integer.toString(fixDimension) + "D";
		g.drawString(accuracy, vx, ty + lineHeight * 6);
	}

	public final void handleData(GpsSentence sentence) {
		switch (sentence.type) {
		case 1:
			GpsRmcSentence rmc = (GpsRmcSentence) sentence;
			latitude = rmc.latitude;
			longitude = rmc.longitude;
			repaint();
			break;

		case 2:
			// GGA's satellite count is what the screen shows as Satellites In View.
			GgaData gga = (GgaData) sentence;
			latitude = gga.latitude;
			longitude = gga.longitude;
			altitude = gga.altitude;
			satellitesInView = gga.satelliteCount;
			fixQuality = gga.fixQuality;
			repaint();
			break;

		case 4:
			GpsGsaSentence gsa = (GpsGsaSentence) sentence;
			// The count restarts with each GSA and includes every nonzero id in its list.
			satellitesInUse = 0;
			for (int i = 0; i < gsa.satelliteIds.length; i++)
				if (gsa.satelliteIds[i] > 0)
					satellitesInUse++;

			fixDimension = gsa.fixType;
			repaint();
			break;

		case 8:
			// Ids and strengths are zeroed first so satellites missing from this sentence leave no
			// old bars behind.
			for (int i = 0; i < 12; i++)
				satelliteIds[i] = signalStrengths[i] = 0;

			SatelliteList slist = (SatelliteList) sentence;
			// Slot i follows the order of the sentence's satellite list; satellites past the 12th
			// have no slot.
			for (int i = 0; i < slist.satellites.size() && i < 12; i++) {
				SatelliteInfo info = (SatelliteInfo) slist.satellites.elementAt(i);
				satelliteIds[i] = info.prn;
				signalStrengths[i] = info.snr;
				satelliteInUse[i] = info.used;
			}

			repaint();
			break;

		case 16:
			GllData gll = (GllData) sentence;
			latitude = gll.latitude;
			longitude = gll.longitude;
			repaint();
			break;

		// VTG carries nothing shown on this panel.
		case 32:
			break;

		default:
			System.out.println("TYPE_NONE");
			break;
		}
	}

	private int backgroundColor;
	private double latitude;
	private double longitude;
	private double altitude;
	private int satellitesInUse;
	private int satellitesInView;
	private int satelliteIds[];
	private int signalStrengths[];
	private boolean satelliteInUse[];
	private int fixQuality;
	private int fixDimension;
	private Font font;

}
