package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A line of text with an optional icon. Text too wide for the label ends in "..." or, while the
 * look and feel has it scrolling, runs as a ticker.
 */
public class Label extends Component {
    String text;
    private Image icon;
    private int gap = 2;
    private int alignment;
    private int scrollOffset;
    private Timer ticker;
    private ListenerDispatcher focusListeners;

    public Label(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public Image getIcon() {
        return icon;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    /**
     * Pixels between the icon, or the mark of a check box or radio button, and the text.
     */
    public int getGap() {
        return gap;
    }

    /**
     * 0 left, 1 centred vertically, 3 right, 4 centred.
     */
    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * 3: the icon stands left of the text.
     */
    public int getTextPosition() {
        return 3;
    }

    /**
     * 0: text beside a taller icon stays at its top.
     */
    public int getVerticalAlignment() {
        return 0;
    }

    public boolean isEllipsisEnabled() {
        return true;
    }

    /**
     * Moves the text one pixel every delay milliseconds, to the left when forward is true.
     */
    public synchronized void startScrolling(long delay, final boolean forward) {
        if (ticker != null) {
            return;
        }
        final Timer timer = new Timer();
        ticker = timer;
        timer.schedule(new TimerTask() {
            public void run() {
                synchronized (Label.this) {
                    // a step already under way when the ticker stopped is dropped
                    if (ticker != timer) {
                        return;
                    }
                    scrollOffset += forward ? -1 : 1;
                }
                repaint();
            }
        }, delay, delay);
    }

    public synchronized void stopScrolling() {
        if (ticker != null) {
            ticker.cancel();
            ticker = null;
        }
        scrollOffset = 0;
        repaint();
    }

    public synchronized boolean isScrolling() {
        return ticker != null;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    /**
     * The renderer is told of each focus change of this label, in place of any bound before.
     */
    public void bindRenderer(WidgetRenderer renderer) {
        focusListeners = new ListenerDispatcher();
        focusListeners.addListener(renderer);
    }

    public void paint(Graphics g) {
        renderer().paintLabel(g, this);
    }

    protected Size calcPreferredSize() {
        return renderer().measureLabel(this);
    }

    void focusChanged() {
        if (focusListeners != null) {
            focusListeners.dispatchEvent(this);
        }
    }
}
