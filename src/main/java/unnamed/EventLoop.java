package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The toolkit's one event thread and its one lcdui canvas, which shows the current form and,
 * over it, an open dialog. Keys and pointer presses on the canvas are handled on the event
 * thread.
 */
public final class EventLoop implements Runnable {
    /**
     * What blocking calls wait and notify on.
     */
    public static final Object lock = new Object();
    private static EventLoop instance;
    private final Vector queue = new Vector();
    private final Thread thread;
    private final Surface surface = new Surface();
    private MIDlet midlet;
    private Form current;
    private Dialog dialog;

    private EventLoop() {
        thread = new Thread(this, "EventLoop");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Binds the toolkit to the MIDlet whose display it draws on.
     */
    public static synchronized void attach(MIDlet midlet) {
        if (instance == null) {
            instance = new EventLoop();
        }
        instance.midlet = midlet;
    }

    public static EventLoop getInstance() {
        return instance;
    }

    public static EventLoop get() {
        return instance;
    }

    public boolean isEventThread() {
        return Thread.currentThread() == thread;
    }

    public void invokeLater(Runnable task) {
        post(task);
    }

    /**
     * Queues the task to run on the event thread.
     */
    public void post(Runnable task) {
        synchronized (queue) {
            queue.addElement(task);
            queue.notify();
        }
    }

    /**
     * Queues the work to run on the event thread, followed by its callbacks.
     */
    public void post(final form work) {
        post(new Runnable() {
            public void run() {
                work.run();
                for (int i = 0; i < work.getCallbacks().size(); i++) {
                    ((Runnable) work.getCallbacks().elementAt(i)).run();
                }
            }
        });
    }

    public void run() {
        while (true) {
            runNext(0);
        }
    }

    /**
     * Runs the waiting task until it is done. On the event thread the queue is served meanwhile,
     * so the screen goes on answering the user.
     */
    public void invokeAndBlock(DispatchTask task) {
        if (!isEventThread()) {
            task.run();
            return;
        }
        while (!task.isDone()) {
            runNext(40);
        }
    }

    /**
     * Runs the next task of the queue, waiting at most timeout milliseconds (0: as long as it
     * takes) for one.
     */
    private void runNext(long timeout) {
        Runnable task = null;
        synchronized (queue) {
            if (queue.isEmpty()) {
                try {
                    queue.wait(timeout);
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (!queue.isEmpty()) {
                task = (Runnable) queue.elementAt(0);
                queue.removeElementAt(0);
            }
        }
        if (task != null) {
            try {
                task.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public Form getCurrent() {
        return current;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Puts the form on the screen, its first focusable component focused.
     */
    public void show(Form form) {
        current = form;
        surface.setFullScreenMode(true);
        fit(form);
        form.focusFirst();
        Display.getDisplay(midlet).setCurrent(surface);
        repaint();
    }

    /**
     * Opens the dialog over the current form, as wide as the screen less a margin and as high as
     * it needs.
     */
    void showDialog(Dialog d) {
        int width = surface.getWidth() - 16;
        d.setWidth(width);
        int height = Math.min(surface.getHeight(), d.getPreferredHeight());
        d.setX((surface.getWidth() - width) / 2);
        d.setY((surface.getHeight() - height) / 2);
        d.setHeight(height);
        d.layout();
        dialog = d;
        d.focusFirst();
        repaint();
    }

    void closeDialog() {
        dialog = null;
        repaint();
    }

    public void repaint() {
        surface.repaint();
    }

    private Form getTop() {
        return dialog != null ? dialog : current;
    }

    private void fit(Form form) {
        if (form.getWidth() != surface.getWidth() || form.getHeight() != surface.getHeight()) {
            BorderLayout.place(form, 0, 0, surface.getWidth(), surface.getHeight());
        }
    }

    /**
     * The lcdui canvas the forms are drawn on.
     */
    private final class Surface extends Canvas {

        protected void paint(javax.microedition.lcdui.Graphics g) {
            Form form = current;
            if (form == null) {
                return;
            }
            fit(form);
            Graphics graphics = new Graphics(g);
            form.paint(graphics);
            Dialog open = dialog;
            if (open != null) {
                open.paint(graphics);
            }
        }

        protected void keyPressed(int keyCode) {
            final int action = getGameAction(keyCode);
            post(new Runnable() {
                public void run() {
                    Form top = getTop();
                    if (top != null) {
                        top.handleKey(action);
                    }
                }
            });
        }

        protected void pointerPressed(final int x, final int y) {
            post(new Runnable() {
                public void run() {
                    Form top = getTop();
                    if (top != null) {
                        top.handlePointer(x, y);
                    }
                }
            });
        }
    }
}
