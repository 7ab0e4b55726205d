package com.jalrerio.visualgps;

import unnamed.GpsSentence;
import unnamed.Font;
import unnamed.Graphics;
import unnamed.Panel;
import unnamed.SatelliteInfo;
import unnamed.SatelliteList;
import unnamed.Theme;

public final class AzimuthPanel extends Panel {

	public AzimuthPanel() {
		// One slot per satellite; the panel tracks at most 12.
		backgroundColor = 0xffffff;
		satelliteIds = new int[12];
		elevations = new int[12];
		azimuths = new int[12];
		font = Theme.getDefaultFont();
	}

	public final void paint(Graphics g) {
		g.setColor(backgroundColor);
		g.fillRect(getX(), getY(), getWidth(), getHeight());
		g.setFont(font);
		int fontHeight = font.getHeight();
		// The sky plot is centred; the margin outside the horizon holds the N/E/S/W labels.
		int cx = getX() + getWidth() / 2;
		int cy = getY() + getHeight() / 2;
		int radius = Math.min(getWidth(), getHeight()) / 2 - fontHeight - 2;
		g.setColor(0);
		// horizon, then the 30 and 60 degree elevation circles
		for (int i = 3; i > 0; i--) {
			int r = radius * i / 3;
			g.drawArc(cx - r, cy - r, r * 2, r * 2, 0, 360);
		}
		g.drawLine(cx - radius, cy, cx + radius, cy);
		g.drawLine(cx, cy - radius, cx, cy + radius);
		g.drawString("N", cx - font.stringWidth("N") / 2, cy - radius - fontHeight - 1);
		g.drawString("S", cx - font.stringWidth("S") / 2, cy + radius + 2);
		g.drawString("E", cx + radius + 2, cy - fontHeight / 2);
		g.drawString("W", cx - radius - 2 - font.stringWidth("W"), cy - fontHeight / 2);
		// Elevation 90 is the centre and 0 the horizon; azimuth runs clockwise from north.
		for (int i = 0; i < satelliteCount; i++) {
			int r = radius * (90 - elevations[i]) / 90;
			double angle = Math.toRadians(azimuths[i]);
			int x = cx + (int) (r * Math.sin(angle));
			int y = cy - (int) (r * Math.cos(angle));
			g.setColor(255);
			g.fillArc(x - fontHeight / 2, y - fontHeight / 2, fontHeight, fontHeight, 0, 360);
			String satelliteIdString = Integer.toString(satelliteIds[i]);
			g.setColor(0xffffff);
			g.drawString(satelliteIdString, x - font.stringWidth(satelliteIdString) / 2, y - fontHeight / 2);
		}
	}

	public final void handleData(GpsSentence sentence) {
		switch (sentence.type) {
		case 8:
			SatelliteList slist = (SatelliteList) sentence;
			// The parser reuses and later clears this list, so the values are copied.
			int count = Math.min(slist.satellites.size(), 12);
			for (int i = 0; i < count; i++) {
				SatelliteInfo info = (SatelliteInfo) slist.satellites.elementAt(i);
				satelliteIds[i] = info.prn;
				elevations[i] = info.elevation;
				azimuths[i] = info.azimuth;
			}

			satelliteCount = count;
			repaint();
			break;

		// RMC, GGA, GSA, GLL and VTG carry nothing this panel shows.
		case 1:
		case 2:
		case 4:
		case 16:
		case 32:
			break;

		default:
			System.out.println("TYPE_NONE");
			break;
		}
	}

	private int backgroundColor;
	private int satelliteIds[];
	private int elevations[];
	private int azimuths[];
	private int satelliteCount;
	private Font font;

}
