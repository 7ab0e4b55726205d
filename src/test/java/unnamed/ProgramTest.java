/*
 * Runs the program once in the headless emulator and uses it as a user would. The tests run in
 * name order because each starts from the tab and focus the previous one left. They check the
 * start screen and the printed activation, tab changes by key and pointer, focus movement and the
 * check box on Config, and that Select does nothing without demo mode or a device. They also check
 * that MainForm changes made from another thread wait for the event thread, then pause and the
 * exit dialog. Every input goes through Harness, which waits until the event thread has handled
 * it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The program as its user meets it: the start, the tabs, the Config tab's controls, and exit.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProgramTest {
    @BeforeClass
    public static void startProgram() throws Exception {
        Harness.start();
    }

    @Test
    public void a_startShowsMainFormAndStartsWorkItem() throws Exception {
        Form form = EventLoop.get().getCurrent();
        assertEquals("com.jalrerio.visualgps.MainForm", form.getClass().getName());
        // Searched in everything printed since the start, so the order of other output does not
        // matter.
        assertTrue(Harness.out.toString().indexOf("Actived") >= 0);
        String screen = Harness.screen();
        // The tab labels are painted first and the title is painted last.
        assertTrue(screen, screen.startsWith("|Sig/Nav|Azmth|Panel|Config|"));
        assertTrue(screen, screen.endsWith("|Visual GPS|"));
        assertTrue(screen, screen.indexOf("Satellites In View:") >= 0);
    }

    @Test
    public void b_keysAndPointerChangeTabs() throws Exception {
        Container tabs = Harness.tabs();
        Harness.key(Canvas.RIGHT);
        assertEquals(1, tabs.getSelectedIndex());
        // Hidden tabs' pages stay in the component tree, so it is visibility, not presence, that
        // shows which tab is open.
        assertTrue(Harness.find(com.jalrerio.visualgps.AzimuthPanel.class, 0).isVisible());
        assertFalse(Harness.find(com.jalrerio.visualgps.SatellitePanel.class, 0).isVisible());
        Harness.key(Canvas.LEFT);
        // From tab 1, two LEFTs pass tab 0 and wrap to tab 3.
        Harness.key(Canvas.LEFT);
        assertEquals("left of the first tab is the last", 3, tabs.getSelectedIndex());
        // Clicks at five eighths of the strip's width: if the four tabs share the width equally,
        // with a width of 240 that is x + 150, inside the third tab's 120..180, which is index 2.
        Harness.pointer(tabs.getAbsoluteX() + tabs.getWidth() * 5 / 8, tabs.getAbsoluteY() + 2);
        assertEquals(2, tabs.getSelectedIndex());
        assertTrue(Harness.screen().indexOf("|Km/h|") >= 0);
    }

    @Test
    public void c_configFocusMovesOverControlsAndFireTogglesCheckBox() throws Exception {
        // Set directly instead of by key, so this test does not depend on the tab that b ended on.
        Harness.tabs().setSelectedIndex(3);
        Form form = EventLoop.get().getCurrent();
        CheckBox demo = (CheckBox) Harness.find(CheckBox.class, 0);
        assertSame(demo, form.getFocused());
        Harness.key(Canvas.FIRE);
        assertTrue(demo.isChecked());
        Harness.key(Canvas.FIRE);
        assertFalse(demo.isChecked());
        Harness.key(Canvas.DOWN);
        assertSame(Harness.find(DeviceListPanel.class, 0), form.getFocused());
        // Exit appears twice because DOWN on the last control leaves the focus where it is.
        String[] buttons = {"Search Device", "Select", "Exit", "Exit"};
        for (int i = 0; i < buttons.length; i++) {
            Harness.key(Canvas.DOWN);
            assertEquals(buttons[i], ((Button) form.getFocused()).getText());
        }
        Harness.key(Canvas.UP);
        assertEquals("Select", ((Button) form.getFocused()).getText());
    }

    @Test
    public void d_selectWithoutDemoOrDeviceDoesNothing() throws Exception {
        // The focus is on Select after c; with demo mode off and no device chosen, the tab must
        // stay on Config.
        Harness.key(Canvas.FIRE);
        assertEquals(3, Harness.tabs().getSelectedIndex());
        // Gives any background work half a second to print a first parsed record; none may appear.
        Thread.sleep(500);
        assertTrue(Harness.out.toString().indexOf("1:TYPE_") < 0);
    }

    /**
     * A device list and button presses from another thread reach the form on the event thread,
     * each once.
     */
    @Test
    public void e_otherThreadsChangeTheFormThroughTheEventThread() throws Exception {
        // Holds the event thread until the finally below releases it, so calls made in between can
        // only queue work for it.
        final CountDownLatch busy = new CountDownLatch(1);
        EventLoop.get().post(new Runnable() {
            public void run() {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    // ends the wait
                }
            }
        });
        DeviceList devices = new DeviceList();
        devices.add("Receiver");
        DeviceListPanel list = (DeviceListPanel) Harness.find(DeviceListPanel.class, 0);
        final Vector commands = new Vector();
        Button button = new Button("Go");
        button.addActionListener(new ActionListener() {
            public void commandAction(Command cmd) {
                commands.addElement(cmd);
            }
        });
        // showDeviceList and fire run on the test thread while the event thread is held.
        try {
            ((com.jalrerio.visualgps.MainForm) EventLoop.get().getCurrent()).showDeviceList(devices);
            assertTrue("not set while the event thread is busy", list.getModel() != devices);
            // Two presses must produce two distinct commands, each delivered once after the
            // release.
            button.fire();
            button.fire();
        } finally {
            busy.countDown();
        }
        // Once the latch is released, sync waits until the queued list change and the commands
        // have run.
        Harness.sync();
        assertSame(devices, list.getModel());
        assertEquals(2, commands.size());
        assertTrue("each press once", commands.elementAt(0) != commands.elementAt(1));
    }

    @Test
    public void e_statusLineShowsWhatItIsGiven() throws Exception {
        ((com.jalrerio.visualgps.MainForm) EventLoop.get().getCurrent()).showMessage("Hello status");
        // showMessage also goes through the event thread, so the text is painted only after sync.
        Harness.sync();
        assertTrue(Harness.screen().indexOf("|Hello status|") >= 0);
    }

    @Test
    public void f_pauseDeactivatesTheWorkItem() throws Exception {
        // Pauses through the MIDlet bridge directly; the printed "Deactived" is searched in all
        // output since the start.
        MIDletBridge.getMIDletAccess().pauseApp();
        assertTrue(Harness.out.toString().indexOf("Deactived") >= 0);
    }

    @Test
    public void g_exitAsksAndEndsOnlyOnOk() throws Exception {
        // From Select, DOWN reaches Exit, and FIRE opens the confirmation dialog.
        Harness.key(Canvas.DOWN);
        Harness.key(Canvas.FIRE);
        assertTrue(Harness.screen().indexOf("|Are you sure to exit?|OK|Cancel|") >= 0);
        // DOWN moves from OK to Cancel; pressing Cancel closes the dialog and leaves the MIDlet
        // running.
        Harness.key(Canvas.DOWN);
        Harness.key(Canvas.FIRE);
        assertNull(EventLoop.get().getDialog());
        assertEquals("com.jalrerio.visualgps.Program", MIDletBridge.getCurrentMIDlet().getClass().getName());
        // The focus is still on Exit, so FIRE opens the dialog again, and the press below must end
        // the program.
        Harness.key(Canvas.FIRE);
        assertTrue(EventLoop.get().getDialog() != null);
        Object midlet = MIDletBridge.getCurrentMIDlet();
        // Sent without Harness.key, which would follow it with a sync on the display of a program
        // that is ending.
        int code = ((Canvas) Harness.display().getCurrent()).getKeyCode(Canvas.FIRE);
        Harness.display().keyPressed(code);
        // once ended, the host goes back to its launcher
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            Thread.sleep(50);
        }
        assertTrue(MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
