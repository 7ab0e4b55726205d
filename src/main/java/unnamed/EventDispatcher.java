package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads NMEA sentences from a stream on its own thread and hands every parsed record to the
 * listener, one line every 100 ms.
 */
public final class EventDispatcher {

	private Screen listener;
	/**
	 * The thread reading the current stream. A thread that is no longer this one delivers nothing.
	 */
	private Thread reader;
	private InputStream stream;

	public EventDispatcher() {
	}

	public final void setListener(Screen listener) {
		this.listener = listener;
	}

	/**
	 * Reads the stream on a daemon thread until its end or stop(). A null stream does nothing.
	 */
	public final synchronized void start(final InputStream in) {
		if (in == null) {
			return;
		}
		stream = in;
		reader = new Thread() {
			public void run() {
				read(in);
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * Ends the reading and closes the stream. Once this returns, no more records are delivered.
	 */
	public final void stop() {
		InputStream in;
		synchronized (this) {
			if (reader == null) {
				return;
			}
			reader = null;
			in = stream;
			stream = null;
		}
		close(in);
	}

	private void read(InputStream in) {
		NmeaParser parser = new NmeaParser();
		// A sentence is at most 128 bytes; a longer run without a newline is fed in pieces.
		byte[] line = new byte[256];
		int length = 0;
		try {
			int b;
			while ((b = in.read()) != -1) {
				line[length++] = (byte) b;
				if (b != '\n' && length < line.length) {
					continue;
				}
				// One line per feed, since the parser keeps only the newest sentence of a type.
				parser.feed(line, length);
				length = 0;
				synchronized (this) {
					if (reader != Thread.currentThread()) {
						return;
					}
					for (int i = 0; i < parser.records.size(); i++) {
						listener.handleEvent(new SensorEvent(), (GpsSentence) parser.records.elementAt(i));
					}
				}
				parser.records.removeAllElements();
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// keeps reading
				}
			}
		} catch (IOException e) {
			// A read broken by stop() closing the stream is not reported.
			synchronized (this) {
				if (reader == Thread.currentThread()) {
					e.printStackTrace();
				}
			}
		} finally {
			synchronized (this) {
				if (reader == Thread.currentThread()) {
					reader = null;
					stream = null;
				}
			}
			close(in);
		}
	}

	private static void close(InputStream in) {
		try {
			in.close();
		} catch (IOException ignored) {
			// the stream is given up either way
		}
	}
}
