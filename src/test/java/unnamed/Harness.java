package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Starts the program in MicroEmulator, headless, and works it as its user would: keys, pointer,
 * and what the screen shows.
 */
final class Harness {
    /**
     * What the program has printed.
     */
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    static void start() throws Exception {
        final PrintStream console = System.out;
        System.setOut(new PrintStream(out, true) {
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                console.write(b, off, len);
            }
        });
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "com.jalrerio.visualgps.Program"});
        // the host puts the canvas on the display a moment later
        for (int i = 0; i < 100 && display().getCurrent() == null; i++) {
            Thread.sleep(50);
        }
        sync();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /**
     * Presses and releases the key of the game action, and waits until the program has handled it.
     */
    static void key(int gameAction) throws Exception {
        int code = ((Canvas) display().getCurrent()).getKeyCode(gameAction);
        display().keyPressed(code);
        display().keyReleased(code);
        sync();
    }

    static void pointer(int x, int y) throws Exception {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        sync();
    }

    /**
     * Waits until the host has delivered its input events and the event thread has run what was
     * queued before.
     */
    static void sync() throws Exception {
        final CountDownLatch delivered = new CountDownLatch(1);
        display().getDisplay().callSerially(new Runnable() {
            public void run() {
                delivered.countDown();
            }
        });
        final CountDownLatch done = new CountDownLatch(1);
        if (delivered.await(10, TimeUnit.SECONDS)) {
            EventLoop.get().post(new Runnable() {
                public void run() {
                    done.countDown();
                }
            });
        }
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("event thread blocked");
        }
    }

    /**
     * The components of the current form, hidden tabs' pages included.
     */
    static Component find(Class type, int nth) {
        Vector all = new Vector();
        EventLoop.get().getCurrent().collect(all, false);
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.elementAt(i)) && nth-- == 0) {
                return (Component) all.elementAt(i);
            }
        }
        return null;
    }

    static Container tabs() {
        return (Container) find(Container.class, 0);
    }

    /**
     * The strings the screen draws now, form and dialog, joined by '|'; a red bar stands as
     * "red@" and its x.
     */
    static String screen() {
        javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(240, 320);
        final StringBuffer text = new StringBuffer("|");
        Graphics g = new Graphics(image.getGraphics()) {
            public void drawString(String s, int x, int y) {
                text.append(s).append('|');
            }

            public void fillRect(int x, int y, int width, int height) {
                if (getColor() == 0xff0000) {
                    text.append("red@").append(x).append('|');
                }
            }
        };
        EventLoop.get().getCurrent().paint(g);
        if (EventLoop.get().getDialog() != null) {
            EventLoop.get().getDialog().paint(g);
        }
        return text.toString();
    }

    /**
     * Waits up to the timeout for the screen to show the text.
     */
    static String waitFor(String expected, long timeout) throws Exception {
        long end = System.currentTimeMillis() + timeout;
        String shown = screen();
        while (shown.indexOf(expected) < 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shown = screen();
        }
        return shown;
    }
}
