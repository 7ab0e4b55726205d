/*
 * Drives the program's Bluetooth search and device selection on BlueCove's in-process emulated
 * radio. The tests run in name order because each one starts from the state the previous one left.
 * The class setup starts the emulator, binds this thread and the program's threads to one emulated
 * stack, starts the program and moves the focus to Search Device on the Config tab. Test a
 * searches with no other device on the radio. Test b adds a receiver that sends GPSData.txt and a
 * discoverable device that serves nothing, and keeps the latter's name in a static field; tests c
 * and d then select each of these devices from the list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.microedition.lcdui.Canvas;

import receiver.GpsReceiverStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

/**
 * Search Device and Select on BlueCove's emulated radio, in one JVM: first alone on the radio,
 * then beside the GPS receiver stand-in and a device that serves nothing.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BluetoothTest {
    /**
     * Upper bound, in milliseconds, on how long tests a and b wait for a search to finish.
     */
    private static final long SEARCH = 30000;
    /**
     * Set in b and closed in stopRadio; stays null if b never ran.
     */
    private static GpsReceiverStub receiver;
    /**
     * The silent device's name as the list shows it, "EmuDevice" plus its address; written on that
     * device's own thread in b and read by c and d.
     */
    private static String silentName;

    @BeforeClass
    public static void startRadioAndProgram() throws Exception {
        // Starts the emulated radio inside this JVM and gives this thread a stack of its own on
        // it; the next line makes that stack the default, so the program started below joins it.
        EmulatorTestsHelper.startInProcessServer();
        EmulatorTestsHelper.useThreadLocalEmulator();
        // the program's threads share this thread's radio
        BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
        // The keys follow the focus order checked in ProgramTest: LEFT wraps from the first tab to
        // Config, the first DOWN reaches the device list and the second DOWN reaches Search
        // Device, which the FIRE in test a then presses.
        Harness.start();
        Harness.key(Canvas.LEFT);
        Harness.key(Canvas.DOWN);
        Harness.key(Canvas.DOWN);
    }

    @AfterClass
    public static void stopRadio() {
        // Null when b did not run.
        if (receiver != null) {
            receiver.close();
        }
        EmulatorTestsHelper.stopInProcessServer();
    }

    /**
     * Clicks the first Button, in form order, whose text equals the label, two pixels inside its
     * top-left corner; b starts as null, so the first pass always fetches index 0.
     */
    private static void press(String button) throws Exception {
        Button b = null;
        for (int i = 0; !button.equals(b == null ? null : b.getText()); i++) {
            b = (Button) Harness.find(Button.class, i);
        }
        Harness.pointer(b.getAbsoluteX() + 2, b.getAbsoluteY() + 2);
    }

    private static void selectDevice(String name) throws Exception {
        // Shows the Config tab, index 3, which holds the list and the Select button.
        Harness.tabs().setSelectedIndex(3);
        DeviceListPanel list = (DeviceListPanel) Harness.find(DeviceListPanel.class, 0);
        int index = 0;
        while (!name.equals(list.getModel().getItemAt(index))) {
            index++;
        }
        // Assumes equal rows that fill the preferred height less 4 pixels: with a height of 64 and
        // 3 items each row is 20 pixels, so row 1 is clicked at y + 2 + 20 + 10.
        int cell = (list.getPreferredHeight() - 4) / list.getModel().getSize();
        Harness.pointer(list.getAbsoluteX() + 5, list.getAbsoluteY() + 2 + index * cell + cell / 2);
        // Confirms the click landed on the intended row before Select acts on it.
        assertEquals(index, list.getSelectedIndex());
        press("Select");
    }

    @Test
    public void a_searchAloneFindsNoDevice() throws Exception {
        // FIRE presses Search Device, which the class setup focused; the searching message must
        // already be painted when the key has been handled.
        Harness.key(Canvas.FIRE);
        assertTrue(Harness.screen().indexOf("|Seaching ...|") >= 0);
        // waitFor returns the last screen even when it times out, so the screen goes to the
        // assertion as its message, which makes a failure readable.
        String shown = Harness.waitFor("|No device found!|", SEARCH);
        assertTrue(shown, shown.indexOf("|No device found!|") >= 0);
    }

    @Test
    public void b_searchListsTheReceiverByName() throws Exception {
        // Loaded from the test classpath; the receiver repeats these lines to every client.
        receiver = new GpsReceiverStub(BluetoothTest.class.getResourceAsStream("/GPSData.txt"));
        // Each runNewEmulatorStack call gives its Runnable an emulated device of its own, so both
        // become discoverable beside the program's device.
        EmulatorTestsHelper.runNewEmulatorStack(receiver);
        EmulatorTestsHelper.runNewEmulatorStack(new Runnable() {
            public void run() {
                try {
                    LocalDevice device = LocalDevice.getLocalDevice();
                    device.setDiscoverable(DiscoveryAgent.GIAC);
                    silentName = "EmuDevice" + device.getBluetoothAddress();
                    // Keeps this device on the radio; any exception, such as when the emulator
                    // stops, ends the thread quietly.
                    Thread.sleep(Long.MAX_VALUE);
                } catch (Exception e) {
                    // the radio is gone
                }
            }
        });
        // Pressed by label with the pointer, so this does not depend on where test a left the
        // focus.
        press("Search Device");
        boolean addressesShown = false;
        long end = System.currentTimeMillis() + SEARCH;
        String shown = Harness.screen();
        // Polls every 50 ms instead of using waitFor, because the entries shown during the search
        // must be caught before the completed screen replaces them.
        while (shown.indexOf("|Search completed!|") < 0 && System.currentTimeMillis() < end) {
            // Becomes true once any polled screen shows the wait message together with an entry
            // that starts with this text; the |= keeps it true after later screens drop them.
            addressesShown |= shown.indexOf("|Find devices,please wait.|") >= 0 && shown.indexOf("|0B10000000") >= 0;
            Thread.sleep(50);
            shown = Harness.screen();
        }
        assertTrue(addressesShown);
        assertTrue(shown, shown.indexOf("|Search completed!|") >= 0);
        assertTrue(shown, shown.indexOf("|" + silentName + "|") >= 0);
        // A first position that differs from the last means at least two listed entries begin with
        // this text.
        assertTrue(shown, shown.indexOf("|EmuDevice0B10000000") != shown.lastIndexOf("|EmuDevice0B10000000"));
    }

    @Test
    public void c_selectingADeviceWithoutServiceFails() throws Exception {
        selectDevice(silentName);
        Harness.tabs().setSelectedIndex(3);
        assertTrue(Harness.screen().indexOf("|Problem connecting to device!|") >= 0);
    }

    @Test
    public void d_selectingTheReceiverFillsTheDataTabs() throws Exception {
        DeviceListPanel list = (DeviceListPanel) Harness.find(DeviceListPanel.class, 0);
        selectDevice((String) list.getModel().getItemAt(list.getModel().getItemAt(0).equals(silentName) ? 1 : 0));
        assertEquals(1, Harness.tabs().getSelectedIndex());
        String sky = Harness.waitFor("|14|", 5000);
        assertTrue(sky, sky.indexOf("|14|") >= 0 && sky.indexOf("|31|") >= 0);
        Harness.key(Canvas.LEFT);
        String signal = Harness.waitFor("|3D|", 5000);
        assertTrue(signal, signal.indexOf("m|8|8|3D|") >= 0);
    }
}
