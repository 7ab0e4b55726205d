package unnamed;

/**
 * A font of the toolkit, over the lcdui font of the host.
 */
public final class Font {
    private static Font defaultFont;
    final javax.microedition.lcdui.Font font;

    Font(javax.microedition.lcdui.Font font) {
        this.font = font;
    }

    /**
     * The small proportional font, which fits a phone screen.
     */
    public static Font getDefault() {
        if (defaultFont == null) {
            defaultFont = new Font(javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL,
                    javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL));
        }
        return defaultFont;
    }

    public int stringWidth(String text) {
        return font.stringWidth(text);
    }

    public int getHeight() {
        return font.getHeight();
    }
}
