package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Demo mode: from the Select press on the Config tab to the values of the three data tabs.
 */
public class DemoPlaybackTest {

    @Test
    public void selectInDemoModePlaysTheDemoFileIntoTheDataTabs() throws Exception {
        Harness.start();
        Container tabs = Harness.tabs();
        Harness.key(Canvas.LEFT);
        assertEquals(3, tabs.getSelectedIndex());
        Harness.key(Canvas.FIRE);
        Harness.key(Canvas.DOWN);
        Harness.key(Canvas.DOWN);
        Harness.key(Canvas.DOWN);
        Harness.key(Canvas.FIRE);
        assertEquals("Select jumps to the sky plot", 1, tabs.getSelectedIndex());

        String sky = Harness.waitFor("|14|", 3000);
        assertTrue(sky, sky.indexOf("|14|") >= 0 && sky.indexOf("|31|") >= 0);

        Harness.key(Canvas.LEFT);
        String signal = Harness.waitFor("|3D|", 3000);
        assertTrue(signal, signal.indexOf("|3D|") >= 0);
        assertTrue(signal, signal.indexOf("|48.11") >= 0 && signal.indexOf("|11.51") >= 0);
        assertTrue("altitude, in use, in view, fix: " + signal, signal.indexOf("m|8|8|3D|") >= 0);

        Harness.key(Canvas.RIGHT);
        Harness.key(Canvas.RIGHT);
        String panel = Harness.waitFor("|VDOP:|1.", 3000);
        assertTrue(panel, panel.indexOf("|VDOP:|1.") >= 0);
        int bar = Integer.parseInt(panel.substring(panel.indexOf("red@") + 4, panel.indexOf('|', panel.indexOf("red@"))));
        assertTrue("speed over 40 km/h: " + panel, bar > 8 + 40 * 160 / 200);

        String console = Harness.out.toString();
        assertTrue(console, console.indexOf("1:TYPE_GPGGA") >= 0 && console.indexOf("6:TYPE_GPVTG") >= 0);
    }
}
