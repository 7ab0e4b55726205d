/*
 * Checks the shared widget renderer's drawing and sizing rules through real components, with the
 * program started. The rules cover the ticker of an overflowing focused label, check box and radio
 * marks or the images that replace them, the drop-down, password text, createNode and the tab
 * pane's edge. Each component is placed with BorderLayout.place and then painted, either into an
 * image whose pixels are read back or into a Graphics that records each string with its x and
 * colour. Tests that set icons on the renderer restore null in a finally block, because later
 * tests use the same renderer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The look and feel's rules, each through the component that paints or measures with it.
 */
public class WidgetRendererTest {
    /**
     * Fetched once after the program starts; tests that change its icons must reset them.
     */
    private static WidgetRenderer renderer;

    @BeforeClass
    public static void startProgram() throws Exception {
        Harness.start();
        renderer = Theme.getRenderer();
    }

    /**
     * Lays the component out at the origin at the given size, paints it with a plain Graphics and
     * returns the image for pixel checks.
     */
    private static javax.microedition.lcdui.Image paint(Component c, int width, int height) {
        BorderLayout.place(c, 0, 0, width, height);
        javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(width, height);
        c.paint(new Graphics(image.getGraphics()));
        return image;
    }

    private static int pixel(javax.microedition.lcdui.Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masks off the alpha byte so results compare as 0xRRGGBB.
        return rgb[0] & 0xffffff;
    }

    /**
     * An opaque single-colour image wrapped in the program's Image type; giving each icon its own
     * colour lets a paint check tell which icon was drawn.
     */
    private static Image solid(int width, int height, int color) {
        int[] rgb = new int[width * height];
        java.util.Arrays.fill(rgb, 0xff000000 | color);
        return new Image(javax.microedition.lcdui.Image.createRGBImage(rgb, width, height, false));
    }

    /**
     * Draws into an image, recording each string with its x and colour.
     */
    private static String strings(Component c, int width, int height) {
        final StringBuffer text = new StringBuffer();
        BorderLayout.place(c, 0, 0, width, height);
        c.paint(new Graphics(javax.microedition.lcdui.Image.createImage(width, height).getGraphics()) {
            public void drawString(String s, int x, int y) {
                // Entries read text@x#colour|, with the colour in hex and no leading zeros, so
                // black shows as 0.
                text.append(s).append('@').append(x).append('#').append(Integer.toHexString(getColor())).append('|');
            }
        });
        return text.toString();
    }

    @Test
    public void tickerRunsOnlyWhileAnOverflowingLabelHasTheFocus() throws Exception {
        // The form is 100 pixels wide, so the long button's text overflows while "Go" fits.
        Form form = new Form();
        Button wide = new Button("Search for a Bluetooth device");
        Button narrow = new Button("Go");
        form.add(wide);
        form.add(narrow);
        BorderLayout.place(form, 0, 0, 100, 60);
        // The form is activated so the ticker can run; sync lets each focus change take effect on
        // the event thread.
        form.activate();
        form.setFocused(wide);
        Harness.sync();
        assertTrue(wide.isScrolling());
        // After 300 ms the text has moved left, which shows as a negative offset.
        Thread.sleep(300);
        assertTrue(wide.getScrollOffset() < 0);
        form.setFocused(narrow);
        Harness.sync();
        assertFalse(wide.isScrolling());
        // Losing the focus stops the ticker and puts the text back at offset 0.
        assertEquals(0, wide.getScrollOffset());
        assertFalse("text that fits stays still", narrow.isScrolling());
    }

    @Test
    public void checkBoxAndRadioButtonReserveTheirMarkOrTakeTheirImages() throws Exception {
        Button button = new Button("Go");
        CheckBox check = new CheckBox("Go");
        RadioButton radio = new RadioButton("Go");
        int fontHeight = Font.getDefault().getHeight();
        // With no icons, the check box adds a square mark as wide as the button is high plus a
        // gap, and the radio button adds one font height; for example, width 30, height 20 and gap
        // 4 give a check box 54 wide.
        assertEquals(button.getPreferredWidth() + button.getPreferredHeight() + check.getGap(), check.getPreferredWidth());
        assertEquals(button.getPreferredWidth() + fontHeight, radio.getPreferredWidth());

        radio.fire();
        assertTrue(radio.isSelected());
        assertTrue("the selected mark is filled", pixel(paint(radio, 60, 20), 10, 10) != 0xffffff);

        check.fire();
        assertTrue(check.isChecked());
        // The first image of each pair is expected for the checked or selected state, which both
        // controls are in now.
        renderer.setCheckIcons(solid(12, 12, 0x00ff00), solid(12, 12, 0x0000ff));
        renderer.setRadioIcons(solid(12, 12, 0xff00ff), solid(12, 12, 0x00ffff));
        try {
            // An image makes the mark exactly as wide as the image, 12 pixels.
            assertEquals(button.getPreferredWidth() + 12 + check.getGap(), check.getPreferredWidth());
            assertEquals(0x00ff00, pixel(paint(check, 80, 20), 5, 10));
            assertEquals(button.getPreferredWidth() + 12 + radio.getGap(), radio.getPreferredWidth());
            assertEquals(0xff00ff, pixel(paint(radio, 80, 20), 5, 10));
        } finally {
            // Null returns the renderer to drawn marks for the later tests.
            renderer.setCheckIcons(null, null);
            renderer.setRadioIcons(null, null);
        }
    }

    @Test
    public void dropDownShowsItsSelectedItemAndKeysChangeIt() throws Exception {
        DeviceList items = new DeviceList();
        items.add("One");
        items.add("Two");
        items.add("Three");
        // The same three-item model drives both a drop-down and a list, so their heights can be
        // compared.
        MenuItem dropDown = new MenuItem();
        dropDown.setItems(items);
        DeviceListPanel list = new DeviceListPanel();
        list.setItems(items);
        assertTrue("one line high", dropDown.getPreferredHeight() * 2 < list.getPreferredHeight());
        String shown = strings(dropDown, 100, dropDown.getPreferredHeight());
        assertTrue(shown, shown.startsWith("One@") && shown.indexOf("Two") < 0);
        // LEFT from the first item wraps to the last, and keyPressed reports the key as handled.
        assertTrue(dropDown.keyPressed(Canvas.LEFT));
        assertTrue(strings(dropDown, 100, 20).startsWith("Three@"));
        // Without an icon, an arrow box is drawn near the right edge; x 93 of 100 lies inside it.
        assertTrue("arrow box", pixel(paint(dropDown, 100, 20), 93, 3) != 0xffffff);
        renderer.setArrowIcon(solid(8, 8, 0x00ff00));
        try {
            // An 8-pixel icon drawn at the right edge covers 95,10.
            assertEquals(0x00ff00, pixel(paint(dropDown, 100, 20), 95, 10));
        } finally {
            renderer.setArrowIcon(null);
        }
    }

    @Test
    public void passwordTextBoxShowsOneStarPerCharacter() throws Exception {
        // Flag 0x10000 makes a password box: "abc" and "xy" are drawn as three stars and two
        // stars, each line as a separate string in colour 0.
        assertTrue(strings(new TextBox("abc\nxy", 2, 5, 0x10000), 100, 40).matches("\\*\\*\\*@\\d+#0\\|\\*\\*@.*"));
        assertTrue(strings(new TextBox("abc\nxy", 2, 5, 0), 100, 40).matches("abc@\\d+#0\\|xy@.*"));
    }

    @Test
    public void createNodeBuildsACentredNodeInTheParentsColours() throws Exception {
        Container parent = new Container();
        parent.getStyle().setForegroundColor(0x123456, false);
        // Only the parent, the text and two new Styles are given; the other arguments are null,
        // false or 0.
        Component node = renderer.createNode(parent, "Node", null, false, false, new Style(), new Style(), 0, 0, null, null);
        int textWidth = Font.getDefault().stringWidth("Node");
        assertEquals("no padding of its own", textWidth, node.getPreferredWidth());
        assertTrue(node.isFocusable());
        // The text is centred in 100 pixels, so a width of 24 starts it at 38; the colour comes
        // from the parent's foreground.
        assertEquals("Node@" + (100 - textWidth) / 2 + "#123456|", strings(node, 100, 20));
    }

    @Test
    public void tabPaneEdgeBeyondItsTabsIsDrawnInThePane() throws Exception {
        Container pane = new Container();
        for (int i = 0; i < 3; i++) {
            pane.addTab("T" + i, new Panel());
        }
        pane.setSelectedIndex(2);
        pane.getStyle().setForegroundColor(0x00ff00, false);
        // The pane starts at x 20 in a 120-wide image, so its own offset enters every position.
        BorderLayout.place(pane, 20, 0, 100, 60);
        javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(120, 60);
        pane.paint(new Graphics(image.getGraphics()));
        Style style = pane.getStyle();
        // The edge line lies below the tab labels, at the font height plus paddings 0 and 2.
        int edgeY = style.getFont().getHeight() + style.getPadding(0) + style.getPadding(2);
        // 100 / 3 gives 33 per tab, so the tabs cover 99 pixels from x 20; the pixel at 20 + 99 -
        // 1 = 118 must already show the pane's foreground.
        assertEquals("three tabs of 33 end at 119", 0x00ff00, pixel(image, 20 + 99 - 1, edgeY));
    }
}
