package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image of the toolkit, over the lcdui image of the host.
 */
public final class Image {
    final javax.microedition.lcdui.Image image;

    Image(javax.microedition.lcdui.Image image) {
        this.image = image;
    }

    public static Image createImage(InputStream stream) throws IOException {
        return new Image(javax.microedition.lcdui.Image.createImage(stream));
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    /**
     * Copies the pixels of the given region into a new image; processAlpha keeps their
     * transparency.
     */
    public Image getSubImage(int x, int y, int width, int height, boolean processAlpha) {
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, x, y, width, height);
        return new Image(javax.microedition.lcdui.Image.createRGBImage(rgb, width, height, processAlpha));
    }
}
