// A stand-in for a Bluetooth GPS receiver device, not part of the program.
// It is an SPP server on BlueCove's emulated radio that sends NMEA lines from a file, over and
// over, at about a receiver's pace, to each client that connects.

package receiver;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

public class GpsReceiverStub implements Runnable {

    private final List<String> lines = new ArrayList<String>();
    private volatile StreamConnectionNotifier notifier;
    private volatile boolean closed;

    /** Reads the NMEA lines to send (the stream is read to its end and closed). */
    public GpsReceiverStub(InputStream nmea) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(nmea, "US-ASCII"));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().length() > 0) {
                    lines.add(line.trim());
                }
            }
        } finally {
            in.close();
        }
        if (lines.isEmpty()) {
            throw new IOException("no NMEA lines");
        }
    }

    /** The whole device: returns only when the server ends (close(), or an error). */
    public void run() {
        try {
            LocalDevice device = LocalDevice.getLocalDevice();
            device.setDiscoverable(DiscoveryAgent.GIAC);
            notifier = (StreamConnectionNotifier) Connector.open(
                    "btspp://localhost:0000110100001000800000805F9B34FB;name=GPS Receiver");
            System.out.println("GPS receiver stand-in: listening as " + device.getBluetoothAddress()
                    + " (" + device.getFriendlyName() + ")");
            while (!closed) {
                StreamConnection conn = notifier.acceptAndOpen();
                System.out.println("GPS receiver stand-in: client connected");
                Thread t = new Thread(new Sender(conn), "GpsReceiverStub-sender");
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException e) {
            if (!closed) {
                e.printStackTrace();
            }
        } finally {
            System.out.println("GPS receiver stand-in: stopped");
        }
    }

    /** Closes the server; run() then returns. Connected clients keep getting data until they leave. */
    public void close() {
        closed = true;
        StreamConnectionNotifier n = notifier;
        if (n != null) {
            try {
                n.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private class Sender implements Runnable {
        private final StreamConnection conn;

        Sender(StreamConnection conn) {
            this.conn = conn;
        }

        public void run() {
            try {
                OutputStream out = conn.openOutputStream();
                try {
                    for (int i = 0; ; i = (i + 1) % lines.size()) {
                        out.write((lines.get(i) + "\r\n").getBytes("US-ASCII"));
                        out.flush();
                        Thread.sleep(100);
                    }
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                // the client went
            } catch (InterruptedException e) {
                // stopped
            } finally {
                try {
                    conn.close();
                } catch (IOException e) {
                    // already closed
                }
                System.out.println("GPS receiver stand-in: client left");
            }
        }
    }

    /** args[0]: NMEA file (default src/main/resources/GPSData.txt). Runs until killed. */
    public static void main(String[] args) throws IOException {
        String file = args.length > 0 ? args[0] : "src/main/resources/GPSData.txt";
        new GpsReceiverStub(new FileInputStream(file)).run();
    }
}
