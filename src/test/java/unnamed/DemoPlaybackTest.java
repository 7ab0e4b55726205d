/*
 * Plays the demo data through the running program and checks what the sky plot, signal and panel
 * tabs show, and the sentence types the program prints. A second test feeds the parser a
 * thirteen-satellite GSV group directly and paints the satellite panel on its own. Both tests read
 * the drawing through a Graphics whose methods are overridden to record text or red bars.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Demo mode: from the Select press on the Config tab to the values of the three data tabs.
 */
public class DemoPlaybackTest {
    @BeforeClass
    public static void startProgram() throws Exception {
        Harness.start();
    }

    @Test
    public void selectInDemoModePlaysTheDemoFileIntoTheDataTabs() throws Exception {
        Container tabs = Harness.tabs();
        Harness.key(Canvas.LEFT);
        // LEFT from the first tab wraps to Config, index 3.
        assertEquals(3, tabs.getSelectedIndex());
        // FIRE on the focused check box turns demo mode on; three DOWNs pass the device list and
        // Search Device and reach Select, which the second FIRE presses.
        Harness.key(Canvas.FIRE);
        Harness.key(Canvas.DOWN);
        Harness.key(Canvas.DOWN);
        Harness.key(Canvas.DOWN);
        Harness.key(Canvas.FIRE);
        assertEquals("Select jumps to the sky plot", 1, tabs.getSelectedIndex());

        // The timeout gives the demo data time to reach the sky plot after Select.
        String sky = Harness.waitFor("|14|", 3000);
        assertTrue(sky, sky.indexOf("|14|") >= 0 && sky.indexOf("|31|") >= 0);

        Harness.key(Canvas.LEFT);
        String signal = Harness.waitFor("|3D|", 3000);
        assertTrue(signal, signal.indexOf("|3D|") >= 0);
        // Only the coordinate prefixes are matched, so the digits shown after them do not matter.
        assertTrue(signal, signal.indexOf("|48.11") >= 0 && signal.indexOf("|11.51") >= 0);
        assertTrue("altitude, in use, in view, fix: " + signal, signal.indexOf("m|8|8|3D|") >= 0);

        // From the signal tab, index 0, two RIGHTs reach the panel tab, index 2.
        Harness.key(Canvas.RIGHT);
        Harness.key(Canvas.RIGHT);
        String panel = Harness.waitFor("|VDOP:|1.", 3000);
        assertTrue(panel, panel.indexOf("|VDOP:|1.") >= 0);
        // Takes the x of the first red bar from its "red@x|" entry in the screen text.
        int bar = Integer.parseInt(panel.substring(panel.indexOf("red@") + 4, panel.indexOf('|', panel.indexOf("red@"))));
        // The threshold 8 + 40 * 160 / 200 = 40 is, per the message, the bar's x for 40 km/h.
        assertTrue("speed over 40 km/h: " + panel, bar > 8 + 40 * 160 / 200);

        String console = Harness.out.toString();
        // The printed trace must name GPGGA as entry 1 and GPVTG as entry 6.
        assertTrue(console, console.indexOf("1:TYPE_GPGGA") >= 0 && console.indexOf("6:TYPE_GPVTG") >= 0);
    }

    /**
     * Thirteen satellites in view: the first twelve get a bar, each inside its outline, on a panel
     * placed below the origin.
     */
    @Test
    public void signalBarsTakeTwelveSatellitesAndStandInTheirOutlines() throws Exception {
        // Four messages of one GSV group announcing 13 satellites; the checksums are part of the
        // literals.
        byte[] gsv = ("$GPGSV,4,1,13,01,10,000,20,03,15,027,21,05,20,054,22,07,25,081,23*73\r\n"
                + "$GPGSV,4,2,13,09,30,108,24,11,35,135,25,13,40,162,26,15,45,189,27*79\r\n"
                + "$GPGSV,4,3,13,17,50,216,28,19,55,243,29,21,60,270,30,23,65,297,31*79\r\n"
                + "$GPGSV,4,4,13,25,70,324,32*4F\r\n").getBytes("US-ASCII");
        NmeaParser parser = new NmeaParser();
        // A completed GSV group makes feed return 8, as in NmeaParserTest, and adds one satellite
        // list record.
        assertEquals(8, parser.feed(gsv, gsv.length));
        com.jalrerio.visualgps.SatellitePanel panel = new com.jalrerio.visualgps.SatellitePanel();
        panel.handleData((GpsSentence) parser.records.elementAt(0));
        // Places the panel at y 30, below the origin, so the bar and outline positions must
        // include that offset.
        BorderLayout.place(panel, 0, 30, 240, 270);
        final Vector bars = new Vector();
        final Vector outlines = new Vector();
        // Records each red fill as its x and bottom edge, and each outline as its x and bottom
        // edge plus one; equal vectors mean every bar starts at its outline's x and its last row
        // is the outline's bottom row, in the same order.
        panel.paint(new Graphics(javax.microedition.lcdui.Image.createImage(240, 300).getGraphics()) {
            public void fillRect(int x, int y, int width, int height) {
                if (getColor() == 0xff0000) {
                    bars.addElement(x + "," + (y + height));
                }
            }

            public void drawRect(int x, int y, int width, int height) {
                outlines.addElement(x + "," + (y + height + 1));
            }
        });
        // Thirteen satellites are in view, but only twelve get a bar.
        assertEquals(12, bars.size());
        assertEquals(outlines, bars);
    }
}
