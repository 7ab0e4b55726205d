/*
 * Shows the Panel tab: a speed bar on a 0 to 200 km/h scale, a compass frame for the course, and
 * the PDOP, HDOP and VDOP values. handleData stores speed and bearing from RMC (type 1) and VTG
 * (type 32) sentences and the three DOP values from GSA (type 4), then repaints. paint draws only
 * from those fields, so it shows zeros until matching sentences arrive.
 */
package com.jalrerio.visualgps;

import unnamed.CourseOverGround;
import unnamed.GpsGsaSentence;
import unnamed.GpsRmcSentence;
import unnamed.GpsSentence;
import unnamed.Font;
import unnamed.Graphics;
import unnamed.Image;
import unnamed.Panel;
import unnamed.Theme;

public final class DopPanel extends Panel {

	public DopPanel() {
		backgroundColor = 0xffffff;
		font = Theme.getDefaultFont();
		compassImage = null;
		try {
			// If the image cannot be loaded the error is printed and the panel still works; paint
			// just leaves the compass out.
			compassImage = Image.createImage(getClass().getResourceAsStream("/compass.png"));
		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	public final void paint(Graphics g) {
		g.setColor(backgroundColor);
		g.fillRect(getX(), getY(), getWidth(), getHeight());
		g.setFont(font);
		// The chart spans the width less 8 pixels each side and the top third less 8; e.g. a 176
		// by 180 panel gives a chart 160 wide and 52 high.
		int chartWidth = getWidth() - 16;
		int chartHeight = getHeight() / 3 - 8;
		g.setColor(0);
		// 21 ticks spaced chartWidth/20 apart, every fifth one long and labelled i*10, so the
		// labels read 0, 50, 100, 150 and 200.
		for (int i = 0; i <= 20; i++) {
			if (i % 5 == 0) {
				g.drawLine(getX() + 8 + (chartWidth / 20) * i, getY() + 4, getX() + 8 + (chartWidth / 20) * i, getY()
						+ (chartHeight / 3 << 1) - 2);
				String tickLabel = Integer.toString(i * 10);
				int tickLabelWidth = font.stringWidth(tickLabel);
				g.drawString(tickLabel,
						getX() + 8 + (chartWidth / 20) * i - tickLabelWidth
								/ 2,
						getY() + (chartHeight / 3 << 1));
			} else {
				g.drawLine(getX() + 8 + (chartWidth / 20) * i, getY() + 4, getX() + 8 + (chartWidth / 20) * i, getY()
						+ chartHeight / 3 + 4);
			}
		}

		g.drawRect(getX() + 1, getY() + 4, chartWidth + 14, chartHeight + 4);
		String indicator = "Km/h";
		int indicatorWidth = font.stringWidth(indicator);
		g.drawString(indicator, getX() + getWidth() / 2 - indicatorWidth / 2, getY() + getHeight() / 3
				- 2 - font.getHeight());
		// speed scale ends at 200 km/h
		int speedValue = (int) Math.min(speed, 200.0D);
		g.setColor(0xff0000);
		// The speed is clamped before scaling, so 100 km/h on a 160-wide chart puts the 3-pixel
		// bar's centre 80 pixels past the left margin.
		double speedXPos = getX() + 8 + speedValue / 200.0D * chartWidth;
		g.fillRect((int) (speedXPos - 1.0D), getY() + 4,
				3, chartHeight / 2);
		if (compassImage != null) {
			// the image is a strip of square frames, one per 15 degrees
			int frameSize = compassImage.getHeight();
			// Bearing 90 gives frame 6, read from x = 6*frameSize.
			int frameIndex = bearing / 15;
			g.drawImage(compassImage.getSubImage(frameSize * frameIndex, 0, frameSize, frameSize, true),
					getX() + 8, getY() + getHeight() / 2);
		}
		g.setColor(0);
		g.drawString("DOP Values", getX() + getWidth() / 2, getY() + getHeight() / 2);
		int lineHeight = font.getHeight() + 2;
		g.drawString("PDOP:", getX() + 10 + getWidth() / 2,
				getY() + getHeight() / 2 + lineHeight);
		g.drawString("HDOP:", getX() + 10 + getWidth() / 2,
				getY() + getHeight() / 2 + (lineHeight << 1));
		g.drawString("VDOP:", getX() + 10 + getWidth() / 2,
				getY() + getHeight() / 2 + lineHeight * 3);
		// Values start past the width of the label VDOP: plus 8 pixels, so the three number
		// columns line up.
		int dopLabelWidth = font.stringWidth("VDOP:");
		g.drawString(Double.toString(pdop), getX() + 10 + getWidth()
				/ 2 + dopLabelWidth + 8, getY() + getHeight() / 2 + lineHeight);
		g.drawString(Double.toString(hdop), getX() + 10 + getWidth()
				/ 2 + dopLabelWidth + 8, getY() + getHeight() / 2 + (lineHeight << 1));
		g.drawString(Double.toString(vdop), getX() + 10 + getWidth()
				/ 2 + dopLabelWidth + 8, getY() + getHeight() / 2 + lineHeight * 3);
	}

	public final void handleData(GpsSentence sentence) {
		switch (sentence.type) {
		case 1:
		{
			GpsRmcSentence rmc = (GpsRmcSentence) sentence;
			// knots to km/h
			speed = rmc.speedKnots * 1.852D;
			bearing = (int) rmc.course;
			repaint();
		}
		break;

		// GGA, GLL and GSV sentences (types 2, 16 and 8) carry nothing this panel shows.
		case 2:
		case 16:
		break;

		case 4:
		{
			GpsGsaSentence gsa = (GpsGsaSentence) sentence;
			pdop = gsa.pdop;
			hdop = gsa.hdop;
			vdop = gsa.vdop;
			repaint();
		}
		break;

		case 8:
		break;

		case 32:
		{
			CourseOverGround cog = (CourseOverGround) sentence;
			// VTG already gives km/h, so no knot conversion is applied.
			speed = cog.speedKmh;
			bearing = (int) cog.course;
			repaint();
		}
		break;

		default:
		{
			// Any other type is only logged.
			System.out.println("TYPE_NONE");
		}
		break;
		}
	}

	private double speed;
	private double pdop;
	private double hdop;
	private double vdop;
	private int bearing;
	private int backgroundColor;
	private Font font;
	private Image compassImage;
}
